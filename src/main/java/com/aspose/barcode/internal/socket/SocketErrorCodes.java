/*
 * Socket status codes kept as named int constants in a final class with a private constructor, so
 * callers handle them as plain ints. A static initializer registers each code's name and value
 * through EnumBase, tied to this class with Integer as the value type. The socket classes pass
 * these values through one-element int arrays: SocketPoller writes Success on the normal path,
 * SocketNotSupported when no provider fits the requested socket kind, and InvalidArgument when
 * selection throws.
 */
package com.aspose.barcode.internal.socket;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SocketErrorCodes extends EnumBase {
   static {
      // The double-brace form creates an anonymous EnumRegistration subclass whose instance
      // initializer runs the addValue calls, so the registration is fully populated before
      // EnumBase.register receives it.
      EnumBase.register(new EnumBase.EnumRegistration(SocketErrorCodes.class, Integer.class) {{
         // Each string must spell the field it is paired with. A new code needs both a field below
         // and an addValue call here; without the call it is missing from the registration.
         addValue("AccessDenied", SocketErrorCodes.AccessDenied);
         addValue("AddressAlreadyInUse", SocketErrorCodes.AddressAlreadyInUse);
         addValue("AddressFamilyNotSupported", SocketErrorCodes.AddressFamilyNotSupported);
         addValue("AddressNotAvailable", SocketErrorCodes.AddressNotAvailable);
         addValue("AlreadyInProgress", SocketErrorCodes.AlreadyInProgress);
         addValue("ConnectionAborted", SocketErrorCodes.ConnectionAborted);
         addValue("ConnectionRefused", SocketErrorCodes.ConnectionRefused);
         addValue("ConnectionReset", SocketErrorCodes.ConnectionReset);
         addValue("DestinationAddressRequired", SocketErrorCodes.DestinationAddressRequired);
         addValue("Disconnecting", SocketErrorCodes.Disconnecting);
         addValue("Fault", SocketErrorCodes.Fault);
         addValue("HostDown", SocketErrorCodes.HostDown);
         addValue("HostNotFound", SocketErrorCodes.HostNotFound);
         addValue("HostUnreachable", SocketErrorCodes.HostUnreachable);
         addValue("InProgress", SocketErrorCodes.InProgress);
         addValue("Interrupted", SocketErrorCodes.Interrupted);
         addValue("InvalidArgument", SocketErrorCodes.InvalidArgument);
         addValue("IOPending", SocketErrorCodes.IOPending);
         addValue("IsConnected", SocketErrorCodes.IsConnected);
         addValue("MessageSize", SocketErrorCodes.MessageSize);
         addValue("NetworkDown", SocketErrorCodes.NetworkDown);
         addValue("NetworkReset", SocketErrorCodes.NetworkReset);
         addValue("NetworkUnreachable", SocketErrorCodes.NetworkUnreachable);
         addValue("NoBufferSpaceAvailable", SocketErrorCodes.NoBufferSpaceAvailable);
         addValue("NoData", SocketErrorCodes.NoData);
         addValue("NoRecovery", SocketErrorCodes.NoRecovery);
         addValue("NotConnected", SocketErrorCodes.NotConnected);
         addValue("NotInitialized", SocketErrorCodes.NotInitialized);
         addValue("NotSocket", SocketErrorCodes.NotSocket);
         addValue("OperationAborted", SocketErrorCodes.OperationAborted);
         addValue("OperationNotSupported", SocketErrorCodes.OperationNotSupported);
         addValue("ProcessLimit", SocketErrorCodes.ProcessLimit);
         addValue("ProtocolFamilyNotSupported", SocketErrorCodes.ProtocolFamilyNotSupported);
         addValue("ProtocolNotSupported", SocketErrorCodes.ProtocolNotSupported);
         addValue("ProtocolOption", SocketErrorCodes.ProtocolOption);
         addValue("ProtocolType", SocketErrorCodes.ProtocolType);
         addValue("Shutdown", SocketErrorCodes.Shutdown);
         addValue("SocketError", SocketErrorCodes.SocketError);
         addValue("SocketNotSupported", SocketErrorCodes.SocketNotSupported);
         addValue("Success", SocketErrorCodes.Success);
         addValue("SystemNotReady", SocketErrorCodes.SystemNotReady);
         addValue("TimedOut", SocketErrorCodes.TimedOut);
         addValue("TooManyOpenSockets", SocketErrorCodes.TooManyOpenSockets);
         addValue("TryAgain", SocketErrorCodes.TryAgain);
         addValue("TypeNotFound", SocketErrorCodes.TypeNotFound);
         addValue("VersionNotSupported", SocketErrorCodes.VersionNotSupported);
         addValue("WouldBlock", SocketErrorCodes.WouldBlock);
      }});
   }

   /**
    * Private so no code outside this class can create an instance; the constants are read as plain
    * ints.
    */
   private SocketErrorCodes() {
      super();
   }

   /**
    * Each field is a compile-time constant, so the static initializer above still reads the final
    * values even though it comes before these declarations. A non-constant initializer here would
    * make that registration read 0 instead.
    */
   public static final int AccessDenied = 10013;
   public static final int AddressAlreadyInUse = 10048;
   public static final int AddressFamilyNotSupported = 10047;
   public static final int AddressNotAvailable = 10049;
   public static final int AlreadyInProgress = 10037;
   public static final int ConnectionAborted = 10053;
   public static final int ConnectionRefused = 10061;
   public static final int ConnectionReset = 10054;
   public static final int DestinationAddressRequired = 10039;
   public static final int Disconnecting = 10101;
   public static final int Fault = 10014;
   public static final int HostDown = 10064;
   public static final int HostNotFound = 11001;
   public static final int HostUnreachable = 10065;
   public static final int InProgress = 10036;
   public static final int Interrupted = 10004;
   public static final int InvalidArgument = 10022;
   /**
    * IOPending and OperationAborted are, together with Success and SocketError, the only values
    * below 10000, so a numeric range test would not group them with the other codes.
    */
   public static final int IOPending = 997;
   public static final int IsConnected = 10056;
   public static final int MessageSize = 10040;
   public static final int NetworkDown = 10050;
   public static final int NetworkReset = 10052;
   public static final int NetworkUnreachable = 10051;
   public static final int NoBufferSpaceAvailable = 10055;
   public static final int NoData = 11004;
   public static final int NoRecovery = 11003;
   public static final int NotConnected = 10057;
   public static final int NotInitialized = 10093;
   public static final int NotSocket = 10038;
   public static final int OperationAborted = 995;
   public static final int OperationNotSupported = 10045;
   public static final int ProcessLimit = 10067;
   public static final int ProtocolFamilyNotSupported = 10046;
   public static final int ProtocolNotSupported = 10043;
   public static final int ProtocolOption = 10042;
   public static final int ProtocolType = 10041;
   public static final int Shutdown = 10058;
   public static final int SocketError = -1;
   public static final int SocketNotSupported = 10044;
   /**
    * Zero, so the literal 0 that SocketPoller.pollSockets writes after a failed registration means
    * Success. SocketError (-1) is the only code below it.
    */
   public static final int Success = 0;
   public static final int SystemNotReady = 10091;
   public static final int TimedOut = 10060;
   public static final int TooManyOpenSockets = 10024;
   public static final int TryAgain = 11002;
   public static final int TypeNotFound = 10109;
   public static final int VersionNotSupported = 10092;
   public static final int WouldBlock = 10035;
}
