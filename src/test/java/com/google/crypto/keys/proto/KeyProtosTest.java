package com.google.crypto.keys.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import org.junit.Test;

public class KeyProtosTest {

  private static final ExtensionRegistryLite NONE = ExtensionRegistryLite.getEmptyRegistry();

  @Test
  public void keysRoundTripThroughTheirBytes() throws Exception {
    KeyWithParams key = KeyWithParams.newBuilder()
        .clearVersion()
        .setParams(KeyParams.getDefaultInstance())
        .setKeyValue(ByteString.copyFromUtf8("k1"))
        .build();
    assertArrayEquals(new byte[] {0x12, 0, 0x1a, 2, 'k', '1'}, key.toByteArray());
    assertEquals(key, KeyWithParams.parseFrom(key.toByteString(), NONE));

    // version 2, empty params, key value {7}: as another writer of the message sends it
    byte[] versioned = {0x08, 2, 0x12, 0, 0x1a, 1, 7};
    VersionedKeyWithParams read = VersionedKeyWithParams.parseFrom(ByteString.copyFrom(versioned), NONE);
    assertEquals(2, read.version_);
    assertEquals(ByteString.copyFrom(new byte[] {7}), read.keyValue_);
    assertArrayEquals(versioned, read.toByteArray());

    // params {iv size 16}, key size 32
    byte[] format = {0x0a, 2, 0x08, 16, 0x10, 32};
    KeySizeFormat size = KeySizeFormat.parseFrom(ByteString.copyFrom(format), NONE);
    assertEquals(16, size.getParams().ivSize_);
    assertEquals(32, size.keySize_);
    assertArrayEquals(format, size.toByteArray());
  }
}
