/*
 * Holds seven typed items plus a rest value that the argument constructor requires to be an
 * ITuple, so tuples longer than seven items are built as chains. size, get, hashCode, toString and
 * itemsToString walk into rest through ITuple when it is one. When it is not, as after the
 * no-argument constructor, they treat rest as a plain eighth item. equals and equalsTuple end in
 * compareToTuple, which compares items in order with ObjectComparer's default. Copies clone
 * BaseRecord items and share all others.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectComparer;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.support2.IndexedValues;
import com.aspose.barcode.internal.runtime.BaseRecord;

public final class ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest>
        extends BaseRecord implements IndexedValues, ITuple, Comparable {
    /**
     * Public and mutable; item1 to item7 are positions 0 to 6 for get.
     */
    public T1 item1;
    public T2 item2;
    public T3 item3;
    public T4 item4;
    public T5 item5;
    public T6 item6;
    public T7 item7;
    /**
     * The argument constructor enforces an ITuple here, but the no-argument constructor leaves it
     * null and the field is public.
     */
    public TRest rest;

    /**
     * Leaves every field null and skips the rest check; copy relies on this before copyTo fills
     * the fields.
     */
    public ValueTuple8() {}

    public ValueTuple8(T1 item1, T2 item2, T3 item3, T4 item4, T5 item5, T6 item6, T7 item7, TRest rest) {
	this.item1 = item1;
	this.item2 = item2;
	this.item3 = item3;
	this.item4 = item4;
	this.item5 = item5;
	this.item6 = item6;
	this.item7 = item7;
	// A null rest also fails this test, because instanceof is false for null.
	if (!(rest instanceof ITuple)) {
		throw new ArgumentException("The last element of an eight element ValueTuple must be a ValueTuple.");
	}
	this.rest = rest;
	}

	@Override
	public int size() {
            // Counts through nested rests; for example, a rest of size 3 gives 10.
            if (rest instanceof ITuple) {
                ITuple rest_tuple = ((ITuple)rest);
                return 7 + rest_tuple.size();
            }
	    return 8;
	}

	@Override
	public Object get(int index) {
		switch (index) {
			case 0:
			return item1;
			case 1:
			return item2;
			case 2:
			return item3;
			case 3:
			return item4;
			case 4:
			return item5;
			case 5:
			return item6;
			case 6:
			return item7;
			default:
                            // Positions from 7 up are shifted down by seven into the rest, so
                            // index 9 reads rest.get(2); a negative index also reaches this
                            // branch.
                            if (rest instanceof ITuple) {
                                ITuple rest_tuple = ((ITuple)rest);
                                return rest_tuple.get(index - 7);
                            }
                            // Rest is returned as the eighth item only when it is not an ITuple.
                            if (index == 7)
                                return rest;
                            throw new IndexOutOfRangeException("Index: " + index);
		}
	}

	public void copyTo(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> other) {
            // BaseRecord items are cloned so that the copy does not share them; all other items,
            // rest included, are copied by reference. other must not be null.
            if (item1 instanceof BaseRecord) {
                    other.item1 = (T1) ((BaseRecord)item1).Clone();
            } else {
                    other.item1 = item1;
            }
            if (item2 instanceof BaseRecord) {
                    other.item2 = (T2) ((BaseRecord)item2).Clone();
            } else {
                    other.item2 = item2;
            }
            if (item3 instanceof BaseRecord) {
                other.item3 = (T3) ((BaseRecord)item3).Clone();
            } else {
                other.item3 = item3;
            }
            if (item4 instanceof BaseRecord) {
                other.item4 = (T4) ((BaseRecord)item4).Clone();
            } else {
                other.item4 = item4;
            }
            if (item5 instanceof BaseRecord) {
                other.item5 = (T5) ((BaseRecord)item5).Clone();
            } else {
                other.item5 = item5;
            }
            if (item6 instanceof BaseRecord) {
                other.item6 = (T6) ((BaseRecord)item6).Clone();
            } else {
                other.item6 = item6;
            }
            if (item7 instanceof BaseRecord) {
                other.item7 = (T7) ((BaseRecord)item7).Clone();
            } else {
                other.item7 = item7;
            }
            if (rest instanceof BaseRecord) {
                other.rest = (TRest) ((BaseRecord)rest).Clone();
            } else {
                other.rest = rest;
            }
	}

	public ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> copy() {
		// Using the no-argument constructor skips the rest check, so copying works even when rest
		// is not an ITuple.
		ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> other = new ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest>();
		copyTo(other);
		return other;
	}

	@Override
	public int hashCode() {
            final int c = 31;
            int hashcode = 0;

            // Without an ITuple rest, the hash uses item1 to item7 and ignores rest.
            if (!(rest instanceof ITuple)) {
                int nr1 = item1 != null ? item1.hashCode() : 0;
                int nr2 = item2 != null ? item2.hashCode() : 0;
                int nr3 = item3 != null ? item3.hashCode() : 0;
                int nr4 = item4 != null ? item4.hashCode() : 0;
                int nr5 = item5 != null ? item5.hashCode() : 0;
                int nr6 = item6 != null ? item6.hashCode() : 0;
                // Folds the hashes left to right with multiplier 31; a null item contributes 0.
                int total = c * (c * (c * (c * (c * nr1 + nr2) + nr3) + nr4) + nr5) + nr6;
                total = c * total + (item7 != null ? item7.hashCode() : 0);
                return total;
            }
            ITuple rest_tuple = ((ITuple)rest);
            int nr0 = rest_tuple.size();
            // The nested tuple's own hash is the seed, and the items of this level are prefixed
            // onto it.
            hashcode = rest_tuple.hashCode();
            if (nr0 < 8) {
                // only the last (8 - size of rest) items are folded in front of the rest's hash
                int nr = 8 - nr0;
                // For example, a rest of size 5 gives nr = 3, so the result is ((31*h5 + h6)*31 +
                // h7)*31 + restHash. A rest of size 1 or 0 folds in all seven items.
                switch (nr) {
                    case 7:
                    case 8:
                    {
                        int nr1 = item1 != null ? item1.hashCode() : 0;
                        int nr2 = item2 != null ? item2.hashCode() : 0;
                        int nr3 = item3 != null ? item3.hashCode() : 0;
                        int nr4 = item4 != null ? item4.hashCode() : 0;
                        int nr5 = item5 != null ? item5.hashCode() : 0;
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int total = c * (c * (c * (c * (c * nr1 + nr2) + nr3) + nr4) + nr5) + nr6;
                        total = c * total + (item7 != null ? item7.hashCode() : 0);
                        return c * total + hashcode;
                    }
                    case 6:
                    {
                        int nr2 = item2 != null ? item2.hashCode() : 0;
                        int nr3 = item3 != null ? item3.hashCode() : 0;
                        int nr4 = item4 != null ? item4.hashCode() : 0;
                        int nr5 = item5 != null ? item5.hashCode() : 0;
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int total = c * (c * (c * nr2 + nr3) + nr4) + nr5;
                        total = c * total + nr6;
                        total = c * total + (item7 != null ? item7.hashCode() : 0);
                        return c * total + hashcode;
                    }
                    case 5:
                    {
                        int nr3 = item3 != null ? item3.hashCode() : 0;
                        int nr4 = item4 != null ? item4.hashCode() : 0;
                        int nr5 = item5 != null ? item5.hashCode() : 0;
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int nr7 = item7 != null ? item7.hashCode() : 0;
                        int total = c * (c * (c * nr3 + nr4) + nr5) + nr6;
                        total = c * total + nr7;
                        return c * total + hashcode;
                    }
                    case 4:
                    {
                        int nr4 = item4 != null ? item4.hashCode() : 0;
                        int nr5 = item5 != null ? item5.hashCode() : 0;
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int nr7 = item7 != null ? item7.hashCode() : 0;
                        int total = c * (c * (c * nr4 + nr5) + nr6) + nr7;
                        return c * total + hashcode;
                    }
                    case 3:
                    {
                        int nr5 = item5 != null ? item5.hashCode() : 0;
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int total = c * nr5 + nr6;
                        total = c * total + (item7 != null ? item7.hashCode() : 0);
                        return c * total + hashcode;
                    }
                    case 2:
                    {
                        int nr6 = item6 != null ? item6.hashCode() : 0;
                        int total = nr6;
                        total = c * total + (item7 != null ? item7.hashCode() : 0);
                        return c * total + hashcode;
                    }
                    case 1:
                    {
                        int total = item7 != null ? item7.hashCode() : 0;
                        return c * total + hashcode;
                    }
                    // Reached only if the rest reports a negative size, because nr0 < 8 keeps nr
                    // at 1 or more.
                    default:
                        return -1;
                }
            }
            // nr0 >= 8
            return hashcode;
    }

	@Override
	public int getHashCode() {
		return hashCode();
	}

	public boolean equalsTuple(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj) {
		// A null argument is unequal; a non-null one goes through compareTuples.
		if (obj == null) {
                    return false;
                }
		return equalTuples(this, obj);
	}

	@Override
	public boolean equals(Object obj) {
            // Any ValueTuple8 is accepted whatever its type arguments, because the cast to the
            // generic type is unchecked.
            return obj instanceof ValueTuple8 ? equalTuples(this, (ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest>)obj) : false;
	}

	public static <T1, T2, T3, T4, T5, T6, T7, TRest> boolean equalTuples(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj1, ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj2) {
		return tuplesEqual(obj1, obj2);
	}

	public static <T1, T2, T3, T4, T5, T6, T7, TRest> boolean tuplesEqual(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj1, ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj2) {
            // Equality means every item and rest compare as 0 under ObjectComparer's default;
            // equals on the items is not used.
            return compareTuples(obj1, obj2) == 0;
	}

	public static <T1, T2, T3, T4, T5, T6, T7, TRest> boolean tuplesNotEqual(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj1, ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj2) {
            return !tuplesEqual(obj1, obj2);
	}

	public int compareToTuple(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj) {
		int nextComp;
		// A null tuple sorts before this one.
		if (obj == null) return 1;
		// Items are compared in order and the first non-zero result decides, so item1 weighs most;
		// rest is compared last, as a single object.
		nextComp = ObjectComparer.getDefault().compare(this.item1, obj.item1);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item2, obj.item2);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item3, obj.item3);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item4, obj.item4);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item5, obj.item5);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item6, obj.item6);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.item7, obj.item7);
		if (nextComp != 0) return nextComp;
		nextComp = ObjectComparer.getDefault().compare(this.rest, obj.rest);
		return nextComp;
	}

	public static <T1, T2, T3, T4, T5, T6, T7, TRest> int compareTuples(ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj1, ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest> obj2) {
		// The same reference, including two nulls, counts as equal; otherwise a null tuple sorts
		// first.
		if (obj1 == obj2) return 0;
		if (obj1 == null) return -1;
		if (obj2 == null) return 1;
		return obj1.compareToTuple(obj2);
	}

	@Override
	public String toString() {
		// With an ITuple rest the output is flat: items 1 to 7 with a rest holding 8 and 9 print
		// as (1, 2, 3, 4, 5, 6, 7, 8, 9). Null items print as empty text.
		if (rest instanceof ITuple) {
                String item1_str = this.item1 != null ? this.item1.toString() : "";
                String item2_str = this.item2 != null ? this.item2.toString() : "";
                String item3_str = this.item3 != null ? this.item3.toString() : "";
                String item4_str = this.item4 != null ? this.item4.toString() : "";
                String item5_str = this.item5 != null ? this.item5.toString() : "";
                String item6_str = this.item6 != null ? this.item6.toString() : "";
                String item7_str = this.item7 != null ? this.item7.toString() : "";
                // the nested tuple supplies the closing parenthesis
                return "(" + item1_str + ", " + item2_str + ", " + item3_str + ", " + item4_str + ", " + item5_str + ", " + item6_str + ", " + item7_str + ", " + ((ITuple)this.rest).itemsToString();
		} else {
                String item1_str = this.item1 != null ? this.item1.toString() : "";
                String item2_str = this.item2 != null ? this.item2.toString() : "";
                String item3_str = this.item3 != null ? this.item3.toString() : "";
                String item4_str = this.item4 != null ? this.item4.toString() : "";
                String item5_str = this.item5 != null ? this.item5.toString() : "";
                String item6_str = this.item6 != null ? this.item6.toString() : "";
                String item7_str = this.item7 != null ? this.item7.toString() : "";
                // A rest that is not an ITuple is printed through its own toString as the eighth
                // item.
                String item8_str = this.rest != null ? this.rest.toString() : "";
                return "(" + item1_str + ", " + item2_str + ", " + item3_str + ", " + item4_str + ", " + item5_str + ", " + item6_str + ", " + item7_str + ", " + item8_str + ")";
		}
	}

    @Override
    public String itemsToString() {
        // Produces the same text as toString but without the opening parenthesis, and still ends
        // with the closing one, so an outer tuple can append it after its own items.
        if (rest instanceof ITuple) {
            String item1_str = this.item1 != null ? this.item1.toString() : "";
            String item2_str = this.item2 != null ? this.item2.toString() : "";
            String item3_str = this.item3 != null ? this.item3.toString() : "";
            String item4_str = this.item4 != null ? this.item4.toString() : "";
            String item5_str = this.item5 != null ? this.item5.toString() : "";
            String item6_str = this.item6 != null ? this.item6.toString() : "";
            String item7_str = this.item7 != null ? this.item7.toString() : "";
            return item1_str + ", " + item2_str + ", " + item3_str + ", " + item4_str + ", " + item5_str + ", " + item6_str + ", " + item7_str + ", " + ((ITuple)this.rest).itemsToString();
        } else {
            String item1_str = this.item1 != null ? this.item1.toString() : "";
            String item2_str = this.item2 != null ? this.item2.toString() : "";
            String item3_str = this.item3 != null ? this.item3.toString() : "";
            String item4_str = this.item4 != null ? this.item4.toString() : "";
            String item5_str = this.item5 != null ? this.item5.toString() : "";
            String item6_str = this.item6 != null ? this.item6.toString() : "";
            String item7_str = this.item7 != null ? this.item7.toString() : "";
            String item8_str = this.rest != null ? this.rest.toString() : "";
            return item1_str + ", " + item2_str + ", " + item3_str + ", " + item4_str + ", " + item5_str + ", " + item6_str + ", " + item7_str + ", " + item8_str + ")";
        }
    }
    
    @Override
    public Object Clone() {
        // Clone and CloneTo go through copy and copyTo, so they follow the same BaseRecord cloning
        // rule.
        return copy();
    }

    @Override
    public void CloneTo(Object other) {
        // If other is not a ValueTuple8, the cast throws ClassCastException.
        copyTo((ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest>)other);
    }

    @Override
    public int compareTo(Object obj) {
        // A non-ValueTuple8 argument throws ClassCastException; a null argument returns 1 from
        // compareToTuple.
        return compareToTuple((ValueTuple8<T1, T2, T3, T4, T5, T6, T7, TRest>)obj);
    }
}
