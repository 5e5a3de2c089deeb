package com.google.crypto.keys.proto;

import com.google.b.a.g.a.aw;

public interface KeySettingsOrBuilder extends aw {
}
