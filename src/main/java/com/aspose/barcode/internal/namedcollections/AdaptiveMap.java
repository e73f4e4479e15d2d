/*
 * Stores key/value pairs in a ListDictionary while there are few and moves them into a Hashtable
 * once an insert makes the count exceed THRESHOLD. At any moment only one of smallMap and hashMap
 * is non-null, and every read, write and enumeration goes through getActiveMap to whichever one
 * that is. The switch only goes one way: after the upgrade, clearing or removing entries leaves
 * the Hashtable in place.
 */
package com.aspose.barcode.internal.namedcollections;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.collections4.CollectionComparer;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.collections4.DictionaryIterator;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.collections4.HashCodeProvider;
import com.aspose.barcode.internal.collections4.Hashtable;
import com.aspose.barcode.internal.collections4.IDictionary;

import java.util.Iterator;

/**
 * Keeps entries in a small list dictionary and switches to a hash table
 * once it holds more than THRESHOLD entries.
 */
@AnnotationMarker()
public class AdaptiveMap implements IDictionary, FixedSizeCollection
{
	private static final int THRESHOLD = 10;
	
	/**
	 * Kept so that the upgrade builds its Hashtable with the same hash provider and comparer
	 * choice that the constructor made.
	 */
	private boolean threadSafe;
	private Hashtable hashMap;
	private ListDictionary smallMap;
	
	private IDictionary getActiveMap(){ return (this.smallMap == null)? this.hashMap : this.smallMap; }
	
	public AdaptiveMap(){ this( 0 ); }
	public AdaptiveMap( boolean threadSafe ){ this( 0, threadSafe ); }	
	public AdaptiveMap( int initialCapacity ){ this( initialCapacity, false ); }
	public AdaptiveMap( int initialCapacity, boolean threadSafe )
	{
		this.threadSafe = threadSafe;
		// With the flag set, the default hash code provider and comparer are passed on; otherwise
		// null is passed to both stores.
		HashCodeProvider hcp = (threadSafe)? HashCodeProvider.getDefault() : null;
		CollectionComparer ec = (threadSafe)? CollectionComparer.getDefault() : null;
		
		// For example, new AdaptiveMap(10) starts in list mode, while new AdaptiveMap(11) goes
		// straight to a Hashtable sized for 11.
		if( initialCapacity <= THRESHOLD )
			this.smallMap = new ListDictionary( hcp );
		else
			this.hashMap = new Hashtable( initialCapacity, ec, hcp );
	}
	
	@Override
	public int size(){ return getActiveMap().size(); }
	@Override
	public boolean isReadOnly(){ return false; }
	@Override
	public boolean isFixedSize(){ return false; }
	@Override
	public boolean isSynchronized(){ return false; }

	@Override
	public Object get(Object key){ return getActiveMap().get( key ); }
	@Override
	public void set(Object key, Object value)
	{
		getActiveMap().set( key, value );
		
		// Checked after the insert, so the entry that brings the count to 11 goes into the list
		// first and is then carried over with the others.
		if( smallMap != null && size() > THRESHOLD )
			upgradeToHashMap();
	}
	
	@Override
	public FixedSizeCollection getKeys(){ return getActiveMap().getKeys(); }
	@Override
	public Object getSyncRoot(){ return this; }
	@Override
	public FixedSizeCollection getValues(){ return getActiveMap().getValues(); }

	@Override
	public void add(Object key, Object value)
	{
		getActiveMap().add( key, value );
		
		if( smallMap != null && size() > THRESHOLD )
			upgradeToHashMap();
	}

	@Override
	public void clear(){ getActiveMap().clear(); }
	@Override
	public boolean contains(Object key){ return getActiveMap().contains( key ); }
	@Override
	public boolean containsKey(Object key){ return getActiveMap().containsKey( key ); }
	@Override
	public void copyTo(com.aspose.barcode.internal.arrays.SystemArray containter, int index){ getActiveMap().copyTo( containter, index ); }
	@Override
	public DictionaryIterator getDictEnumerator(){ return getActiveMap().getDictEnumerator(); }
	/**
	 * Returns a live view rather than a snapshot, because each getEnumerator call asks
	 * getActiveMap again; an enumerator obtained after an upgrade walks the Hashtable.
	 */
	public DeepCloneable getEntries()
	{
		return new DeepCloneable()
		{
			@Override
			public Enumerator getEnumerator()
			{
				return getActiveMap().getDictEnumerator();
			}
			
			@Override
			public Iterator iterator()
			{
				return getEnumerator();
			}
		};
	}
	@Override
	public void remove(Object key){ getActiveMap().remove( key ); }
	
	private void upgradeToHashMap()
	{
		HashCodeProvider hcp = (threadSafe)? HashCodeProvider.getDefault() : null;
		CollectionComparer ec = (threadSafe)? CollectionComparer.getDefault() : null;
		
		// The Hashtable is filled from smallMap before the list is cleared, and setting smallMap
		// to null afterwards is what switches getActiveMap and the THRESHOLD checks over to
		// hashMap.
		hashMap = new Hashtable( smallMap, ec, hcp );		
		smallMap.clear();
		smallMap = null;
	}
	@Override
	public Enumerator getEnumerator(){ return getDictEnumerator(); }
	@Override
	public Iterator iterator(){ return getDictEnumerator(); }
}
