/*
 * Chooses a socket implementation for a requested family, type and protocol, and polls a set of
 * socket handles for readiness with a java.nio Selector. Both static methods report status through
 * a one-element int array holding a SocketErrorCodes value. pollSockets takes and returns its
 * handles in the first slot of a two-dimensional array. It registers each handle's provider with a
 * fresh selector, selects once, rewrites the slot with the ready handles grouped by kind, and then
 * closes the selector through closeSelector.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.socket2.Socket2;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

/**
Provides functionality for polling / selector of native sockets.
*/
public class SocketPoller {

   /**
    * Only two combinations produce a provider; anything else leaves SocketNotSupported in
    * errorRef[0] and returns null. The stream case also accepts -1 for the type and -1 or 0 for
    * the protocol, so a call with (2, -1, 0) gets a ChannelSocket. The datagram case needs all
    * three values exactly.
    */
   public static SocketProvider createProvider(int addressFamily, int socketType, int socketProtocol, final int[] errorRef) {
      SocketProvider provider = null;

      // Stream socket over TCP
      if (addressFamily == 2 && (socketType == 1 || socketType == -1) && (socketProtocol == 6 || socketProtocol == -1 || socketProtocol == 0)) {
         errorRef[0] = SocketErrorCodes.Success;
         return new ChannelSocket();
      }
      // Datagram socket over UDP
      if (addressFamily == 2 && socketType == 2 && socketProtocol == 17) {
         errorRef[0] = SocketErrorCodes.Success;
         return new DecodeContext();
      }
      errorRef[0] = SocketErrorCodes.SocketNotSupported;
      return provider;
   }

   /**
    * handles[0] is read as a list of handles split into groups by null entries, and it is replaced
    * by the result. errorRef[0] starts as Success and ends as InvalidArgument only if select or
    * the result building throws.
    */
   public static void pollSockets(Socket2[][] handles, int timeoutMs, int[] errorRef) {
      errorRef[0] = SocketErrorCodes.Success;


      // Register handles
      Selector selector = null;
      try {
         selector = Selector.open();
      }
      catch (IOException ex) {
         errorRef[0] = SocketErrorCodes.Success;
      }
      // keycount counts the null separators seen so far and is passed as the channel id. In [a,
      // null, b, null, c], handle a is registered with 0, b with 1 and c with 2.
      int keycount = 0;
      int counter = handles[0].length;
      for (int i = 0; i < counter; i += 1) {
         if (handles[0][i] == null) {
            keycount += 1;
         }
         else {
            SocketProvider prov = handles[0][i].getProvider();

            if (prov == null) {
               throw new ArgumentNullException("GHSocket handle is null");
            }

            prov.registerWithSelector(selector, keycount, handles[0][i], errorRef);
            
            // After a failed registration the code is reset to 0 (Success), the handle array is
            // set to null and the selector is closed, so the call looks like one where nothing
            // became ready.
            if (errorRef[0] != SocketErrorCodes.Success)
            {
                errorRef[0] = 0;
                handles[0] = null;
                closeSelector(selector);
                return;
            }
         }
      }
      // Cleared before selecting, so that a select failure or zero ready keys leaves the caller
      // with null rather than the input list.
      handles[0] = null;

      // Timeout passed to select
      long timeoutNs = BitUtil.multiplyByPowerOfTen(1, 9);
      // The timeout keeps the multiplyByPowerOfTen(1, 9) value for 0 to 999 ms and uses (0, 9) for
      // a negative value. Above 999 ms it uses whole seconds only: 2500 ms gives 2500 / 1000 = 2,
      // so multiplyByPowerOfTen(2, 9), and the 500 ms remainder is dropped.
      if (timeoutMs < 0) {
         timeoutNs = BitUtil.multiplyByPowerOfTen(0, 9);
      }
      else if (timeoutMs > 999) {
         timeoutNs = BitUtil.multiplyByPowerOfTen(timeoutMs / 1000, 9);
      }

      // Poll using Java's Selector
      int selCount = 0;
      try {
         selCount = selector.select(timeoutNs);
      }
      catch (Exception ex) {
         // A failed select leaves selCount at 0, so the output stays null.
         errorRef[0] = SocketErrorCodes.InvalidArgument;
      }

      if (selCount > 0) {
         try {
            // Read handles are collected first and copied to the start of the output array
            Socket2[] rdHandles = new Socket2[selCount];
            // A key can be both writable and connectable, so each selected key may add up to two
            // write entries, while read and error entries add at most one per key.
            Socket2[] wrHandles = new Socket2[selCount * 2];
            Socket2[] erHandles = new Socket2[selCount];

            int rdNum = 0;
            int wrNum = 0;
            int erNum = 0;
            for (SelectionKey rdKey : selector.selectedKeys()) {
               if (rdKey.isAcceptable() || rdKey.isReadable()) { //Accept or Read?
                  rdHandles[rdNum] = ((Socket2) rdKey.attachment());
                  rdNum += 1;
               }
               if (rdKey.isWritable()) {
                  wrHandles[wrNum] = ((Socket2) rdKey.attachment());
                  wrNum += 1;
               }
               // A key that reports isConnectable() counts as writable when the provider's
               // isReady() is true and as an error otherwise.
               if (rdKey.isConnectable()) {
                  Socket2 handle = (Socket2) rdKey.attachment();
                  if (handle.getProvider().isReady()) {
                     wrHandles[wrNum] = handle;
                     wrNum += 1;
                  }
                  else {
                     erHandles[erNum] = handle;
                     erNum += 1;
                  }
               }
            }
            // The result layout is reads, null, writes, null, errors, hence the two extra slots.
            // One readable and two writable keys give [r, null, w1, w2, null].
            handles[0] = new Socket2[rdNum + wrNum + erNum + 2];
            System.arraycopy(rdHandles, 0, handles[0], 0, rdNum);
            int outIndex = rdNum;
            // Copy Write Handles into output array
            handles[0][outIndex] = null; //"Delimiter" between Read and Write
            outIndex += 1;
            for (int i = 0; i < wrNum; i += 1) {
               handles[0][outIndex] = wrHandles[i];
               outIndex += 1;
            }
            // Copy Error Handles into output array
            handles[0][outIndex] = null; //"Delimiter" between Write and Error
            outIndex += 1;
            for (int i = 0; i < erNum; i += 1) {
               handles[0][outIndex] = erHandles[i];
               outIndex += 1;
            }
         }
         catch (Exception ex) {
            errorRef[0] = SocketErrorCodes.InvalidArgument;
         }
      }
      closeSelector(selector);
   }

   /**
    * Takes the key-set iterator before closing. It then cancels every key and sets handles that
    * report blocking mode to blocking again, ignoring runtime exceptions so one failing handle
    * does not stop the rest. The final close has no effect if the first one succeeded.
    */
   static void closeSelector(Selector selector) {
      Iterator<SelectionKey> iter = selector.keys().iterator();
      try {
         selector.close();
      }
      catch (Exception ex) {
         //Do nothing
      }
      while (iter.hasNext()) {
         SelectionKey selKey = iter.next();
         Socket2 handle = (Socket2) selKey.attachment();
         selKey.cancel();
         try {
            if (handle.isBlocking()) {
               handle.setBlocking(true);
            }
         }
         catch (RuntimeException ex) {
            //Suppress
         }
      }
      try {
         selector.close();
      }
      catch (Exception ex) {
         //Do nothing
      }
   }
}
