/*
 * Holds a date-and-time record as six int fields and gives it value semantics. copy() makes a new
 * instance and fills it through copyTo, which writes all six fields. clone, Clone and CloneTo all
 * route to that same copy path, and equals compares the same six fields.
 */
package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;

/** date and time data structure.*/
class IccDateTime extends BaseRecord
{
	/** Year.*/
	public int year;

	/**
	Month.
	*/
	public int month;

	/**
	Day.
	*/
	public int day;

	/**
	Hours.
	*/
	public int hours;

	/**
	Minutes.
	*/
	public int minutes;

	/**
	Seconds.
	*/
	public int seconds;

	/**
	 Initializes a new instance of the <see cref="IccDateTime"/> structure.
	*/
	public IccDateTime()
	{
	}

	/**
	 Returns a string that represents this instance.

	 @return A string that represents this instance.
	*/
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		// Builds text such as "[Year=1; Month=2; Day=3; Hours=4; Minutes=5 Seconds=6]", with no
		// semicolon after the minutes value.
		sb.appendFormat("[Year={0};", new Object[]{year});
		sb.appendFormat(" Month={0};", new Object[]{month});
		sb.appendFormat(" Day={0};", new Object[]{day});
		sb.appendFormat(" Hours={0};", new Object[]{hours});
		sb.appendFormat(" Minutes={0}", new Object[]{minutes});
		sb.appendFormat(" Seconds={0}]", new Object[]{seconds});

		return sb.toString();
	}

	public void copyTo(IccDateTime target)
	{
		IccDateTime clone = target == null ? new IccDateTime() : target;

		// Overwrites every field of the target, so the caller's instance ends up equal to this
		// one.
		clone.year = this.year;
		clone.month = this.month;
		clone.day = this.day;
		clone.hours = this.hours;
		clone.minutes = this.minutes;
		clone.seconds = this.seconds;
	}

	public IccDateTime copy()
	{
		IccDateTime clone = new IccDateTime();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean equalsFields(IccDateTime otherValue)
	{
		return (otherValue.year == this.year) && (otherValue.month == this.month) && (otherValue.day == this.day) && (otherValue.hours == this.hours) && (otherValue.minutes == this.minutes) && (otherValue.seconds == this.seconds);
	}

	@Override
	public boolean equals(Object other)
	{
		// Checks in order: null gives false, the same reference gives true, any other type gives
		// false, and otherwise all six fields must match.
		if (TypeUtils.isSameReference(null, other))
		{
			return false;
		}

		if (TypeUtils.isSameReference(this, other))
		{
			return true;
		}

		if (!(other instanceof IccDateTime))
		{
			return false;
		}

		return this.equalsFields((IccDateTime)other);
	}

	public static boolean areEqual(IccDateTime left, IccDateTime right)
	{
		// left must be non-null because equals is called on it; a null right yields false.
		return left.equals(right);
	}

	@Override
	public Object Clone()
	{
		return clone();
	}

	@Override
	public void CloneTo(Object session)
	{
		// The argument must be an IccDateTime, or the cast throws ClassCastException.
		copyTo((IccDateTime) session);
	}
}
