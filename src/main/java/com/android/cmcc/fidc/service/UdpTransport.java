/*
 * Sends and receives UDP datagrams for a Node. Outgoing packets come in through
 * onSendPacketRequested, and incoming ones are read in run, which is meant to run on its own
 * thread. On Lollipop and later both directions use the raw fileDescriptor with Os.sendto and
 * Os.recvfrom; older releases use the DatagramSocket made in the constructor. Each received packet
 * goes to node.processWirePacket under the object's lock, and the first long of the 64-byte result
 * buffer is reported to the service. fileDescriptor and node are package-private and never
 * assigned here, so the descriptor path returns early until they are set.
 */
package com.android.cmcc.fidc.service;

import android.os.Build;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.android.cmcc.fidc.sdk.Node;
import com.android.cmcc.fidc.sdk.PacketSender;
import com.android.cmcc.fidc.util.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileDescriptor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class UdpTransport implements PacketSender, Runnable {

  public static final Companion Companion = new Companion((byte) 0);
  private final Logger protocol = Logger.LoggerFactory.getLogger("UDP");
  private FidcService service;

  /**
   * Created in the constructor with a 20 second receive timeout. It carries traffic only below
   * Lollipop, but the finally block of run closes it on every release.
   */
  DatagramSocket socket;
  /**
   * Gets every received datagram; while it is null, incoming packets are read and dropped.
   */
  Node node;
  /**
   * Socket used on Lollipop and later; while it is null, sends return -1 and run returns at once.
   */
  FileDescriptor fileDescriptor;

  /**
   * Checked once per loop pass, so the receive loop stops only after its current blocking read
   * returns.
   */
  private boolean closed = false;

  public UdpTransport(FidcService service) {
    this.service = service;

    try {
      this.socket = new DatagramSocket();
      DatagramSocket datagramSocket = this.socket;
      if (datagramSocket != null) {
        // After 20 seconds without data, receive throws SocketTimeoutException. In run, only the
        // outer catch covers the pre-Lollipop branch, so that exception ends the loop.
        datagramSocket.setSoTimeout(20000);
      }
    } catch (SocketException e) {
      // A failed socket leaves socket null, which the send and receive paths check before use.
      e.printStackTrace();
    }
  }

  /**
   * Returns the byte count from Os.sendto on Lollipop and later, 0 after a DatagramSocket send on
   * older releases, and -1 on a null or invalid descriptor or on any exception.
   */
  @Override
  public int onSendPacketRequested(final long localSocket, final InetSocketAddress inetSocketAddress,
                                   final byte[] packetData, final int ttl) {
    DatagramPacket datagramPacket;
    Intrinsics.checkNotNullParameter(inetSocketAddress, "inetSocketAddress");
    Intrinsics.checkNotNullParameter(packetData, "bArr");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (this.fileDescriptor == null) {
        return -1;
      }
      Intrinsics.checkNotNull(fileDescriptor);
      if (fileDescriptor.valid()) {
        int length = packetData.length;
        try {
          // Sends the whole array from offset 0 with no flags.
          return Os.sendto(this.fileDescriptor, packetData, 0, length, 0, inetSocketAddress.getAddress(), inetSocketAddress.getPort());
        } catch (Exception e) {
          // Failures are printed only for IPv4 destinations; IPv6 failures return -1 without
          // output.
          if (inetSocketAddress.getAddress() instanceof Inet4Address) {
            e.printStackTrace();
          }
          return -1;
        }
      }
      return -1;
    }
    try {
      datagramPacket = new DatagramPacket(packetData, packetData.length, inetSocketAddress);
      DatagramSocket datagramSocket = this.socket;
      if (datagramSocket != null) {
        datagramSocket.send(datagramPacket);
      }
      return 0;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Loops until the thread is interrupted, close sets closed, the descriptor is null, or an
   * exception escapes the inner handling; the finally block then closes socket.
   */
  @Override
  public void run() {
    try {
      // 16384 bytes is the most read per datagram, and recvfrom truncates a longer one.
      ByteBuffer receiveBuffer = ByteBuffer.allocateDirect(16384);
      // Initial value of the sender holder only. Each recvfrom overwrites it with the sender
      // address of the packet read from the descriptor.
      InetSocketAddress inetSocketAddress = new InetSocketAddress(994);
      receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
      // The node writes its result here; only the first 8 bytes, read as a little-endian long, are
      // forwarded to the service.
      ByteBuffer resultBuffer = ByteBuffer.allocateDirect(64);
      resultBuffer.order(ByteOrder.LITTLE_ENDIAN);
      while (!Thread.interrupted()) {
        if (this.closed) {
          return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          if (this.fileDescriptor == null) {
            return;
          }
          Intrinsics.checkNotNull(fileDescriptor);
          if (fileDescriptor.valid()) {
            try {
              // Blocks until a datagram arrives, advances receiveBuffer's position by the bytes
              // read and overwrites inetSocketAddress with the sender.
              int received = Os.recvfrom(this.fileDescriptor, receiveBuffer, OsConstants.MSG_WAITALL, inetSocketAddress);
              synchronized (this) {
                if (received > 0 && this.node != null) {
                  // Rewinding sets position 0 so the node reads from the start, with received
                  // giving the length; resultBuffer is rewound so each result is written from
                  // offset 0.
                  receiveBuffer.rewind();
                  resultBuffer.rewind();
                  Node node = this.node;
                  Intrinsics.checkNotNull(node);
                  // A new InetSocketAddress copies the sender, because the holder is overwritten
                  // by the next recvfrom.
                  Intrinsics.checkNotNullExpressionValue(node.processWirePacket(System.currentTimeMillis(), -1L, new InetSocketAddress(inetSocketAddress.getAddress(), inetSocketAddress.getPort()), receiveBuffer, received, resultBuffer), "node!!.processWirePacket…                        )");
                  FidcService fidcService = this.service;
                  if (fidcService != null) {
                    fidcService.onPacketProcessed(resultBuffer.asLongBuffer().get(0));
                  }
                }
              }
            } catch (ErrnoException e) {
              e.printStackTrace();
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              // Clearing in finally restores full capacity for the next read even when processing
              // throws.
              receiveBuffer.clear();
            }
          }
        } else {
          // A new 16384-byte array on each pass; receive blocks until a datagram arrives or the 20
          // second timeout fires.
          DatagramPacket datagramPacket = new DatagramPacket(new byte[16384], 16384);
          DatagramSocket datagramSocket = this.socket;
          if (datagramSocket != null) {
            datagramSocket.receive(datagramPacket);
          }
          int length = datagramPacket.getLength();
          synchronized (this) {
            if (length > 0 && this.node != null) {
              // The datagram bytes are copied into the direct buffer, so both branches hand the
              // node the same buffer.
              receiveBuffer.clear();
              receiveBuffer.put(datagramPacket.getData(), 0, length);
              receiveBuffer.rewind();
              Node node = this.node;
              Intrinsics.checkNotNull(node);
              Intrinsics.checkNotNullExpressionValue(node.processWirePacket(System.currentTimeMillis(), -1L, new InetSocketAddress(datagramPacket.getAddress(), datagramPacket.getPort()), receiveBuffer, length, resultBuffer), "node!!.processWirePacket…                        )");
              FidcService fidcService = this.service;
              if (fidcService != null) {
                fidcService.onPacketProcessed(resultBuffer.asLongBuffer().get(0));
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      DatagramSocket datagramSocket = this.socket;
      if (datagramSocket != null) {
        datagramSocket.close();
      }
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }

  /**
   * Closes only the resource used on this release: the descriptor on Lollipop and later, the
   * socket otherwise. The field is then nulled, so a second call finds null and does nothing.
   */
  public final void close() {
    try {
      this.closed = true;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        FileDescriptor fileDescriptor = this.fileDescriptor;
        if (fileDescriptor != null) {
          Os.close(fileDescriptor);
          this.fileDescriptor = null;
        }
      } else {
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
          datagramSocket.close();
          this.socket = null;
        }
      }
    } catch (ErrnoException e) {
      // An ErrnoException from Os.close propagates unchecked through rethrow, and closed stays
      // true.
      throw rethrow(e);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
