/*
 * Lists SMTP reply codes as int constants and registers each name and value with EnumBase. The
 * private constructor means the class is used only for its constants.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class SmtpStatusCode extends EnumBase {
	/**
	 * The values follow the SMTP reply convention. A leading 2 means success, 3 asks for more
	 * input (StartMailInput, 354), 4 is a transient failure that may be retried, and 5 is a
	 * permanent failure.
	 */
	public static final int BadCommandSequence = 503;
	public static final int CannotVerifyUserWillAttemptDelivery = 252;
	public static final int ClientNotPermitted = 454;
	public static final int CommandNotImplemented = 502;
	public static final int CommandParameterNotImplemented = 504;
	public static final int CommandUnrecognized = 500;
	public static final int ExceededStorageAllocation = 552;
	/**
	 * GeneralFailure is -1, which lies outside the three-digit reply range, so it cannot match any
	 * protocol reply code.
	 */
	public static final int GeneralFailure = -1;
	public static final int HelpMessage = 214;
	public static final int InsufficientStorage = 452;
	public static final int LocalErrorInProcessing = 451;
	public static final int MailboxBusy = 450;
	public static final int MailboxNameNotAllowed = 553;
	public static final int MailboxUnavailable = 550;
	public static final int Ok = 250;
	public static final int ServiceClosingTransmissionChannel = 221;
	public static final int ServiceNotAvailable = 421;
	public static final int ServiceReady = 220;
	public static final int StartMailInput = 354;
	public static final int SyntaxError = 501;
	public static final int SystemStatus = 211;
	public static final int TransactionFailed = 554;
	public static final int UserNotLocalTryAlternatePath = 551;
	public static final int UserNotLocalWillForward = 251;
	/**
	 * MustIssueStartTlsFirst starts with 5, so under the first-digit rule it counts as a permanent
	 * failure.
	 */
	public static final int MustIssueStartTlsFirst = 530;

	static {
		// The registration repeats every field name and value. Any constant added or changed above
		// must be changed here too, or name lookups through EnumBase will miss it or return a
		// different value.
		EnumBase.register(new EnumBase.EnumRegistration(SmtpStatusCode.class, Integer.class) {
			{
				addConstant("BadCommandSequence", 503L);
				addConstant("CannotVerifyUserWillAttemptDelivery", 252L);
				addConstant("ClientNotPermitted", 454L);
				addConstant("CommandNotImplemented", 502L);
				addConstant("CommandParameterNotImplemented", 504L);
				addConstant("CommandUnrecognized", 500L);
				addConstant("ExceededStorageAllocation", 552L);
				addConstant("GeneralFailure", -1L);
				addConstant("HelpMessage", 214L);
				addConstant("InsufficientStorage", 452L);
				addConstant("LocalErrorInProcessing", 451L);
				addConstant("MailboxBusy", 450L);
				addConstant("MailboxNameNotAllowed", 553L);
				addConstant("MailboxUnavailable", 550L);
				addConstant("Ok", 250L);
				addConstant("ServiceClosingTransmissionChannel", 221L);
				addConstant("ServiceNotAvailable", 421L);
				addConstant("ServiceReady", 220L);
				addConstant("StartMailInput", 354L);
				addConstant("SyntaxError", 501L);
				addConstant("SystemStatus", 211L);
				addConstant("TransactionFailed", 554L);
				addConstant("UserNotLocalTryAlternatePath", 551L);
				addConstant("UserNotLocalWillForward", 251L);
				addConstant("MustIssueStartTlsFirst", 530L);
			}
		});
	}

	private SmtpStatusCode() {
	}
}
