/*
 * Models a complex type definition: attribute declarations keyed by qualified name, derivation and
 * nillable flags, content model, wildcard and attribute groups. addAttribute is the one path that
 * fills the map, and depending on use kind it also sets the id-attribute flag or appends to a
 * lazily created content particle list. The lookups getAttribute, findAttribute and
 * findIdAttribute read that same map, and validateAttributes checks it against a caller's map of
 * present attributes, throwing SchemaException on the first rule broken. copy produces a clone
 * through cloneInstance.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections.PointList;
import com.aspose.barcode.internal.schema.SchemaException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.AttributeDeclarationInfo;
import com.aspose.barcode.internal.xml2.AttributeInfo;
import com.aspose.barcode.internal.xml2.QualifiedName;
import com.aspose.barcode.internal.xml2.TypeDefinitionInfo;

import java.util.Iterator;

public final class ComplexTypeDefinition extends SchemaTypeBase implements TypeDefinitionInfo, Cloneable {
	
	/**
	 * Keyed by each attribute's getAttributeName; written by addAttribute and exposed directly by
	 * getAttributeMap.
	 */
	private ByteKeyMap<QualifiedName, SchemaAttribute> attributeMap;
	/**
	 * Stays null until addAttribute sees use kind 0 or 3; hasContentParticles tests exactly that.
	 */
	private ObjectList<AttributeDeclarationInfo> contentParticles;
	private boolean finalFlag;
	private boolean restrictionFlag;
	private boolean extensionFlag;
	private boolean substitutionFlag;
	private boolean hasIdAttribute;
	private boolean nillableFlag;
	private ByteKeyMap<QualifiedName, QualifiedName> attributeAliases;
	private ContentModelKind contentModel;
	private AnyAttribute wildcard;
	private int derivationMethod;
	private ScanLine[] attributeGroups;
	private SchemaElement annotationRef;
	/**
	 * Shared instance built with the no-argument constructor, which does not call setBaseType and
	 * leaves contentModel null.
	 */
	public static final ComplexTypeDefinition DEFAULT = new ComplexTypeDefinition();

	/**
	 * Leaves contentModel null and sets no base type; createDefault adds the registry's default
	 * base type on top of this.
	 */
	public ComplexTypeDefinition() {
		this.attributeMap = new ByteKeyMap<QualifiedName, SchemaAttribute>();
		this.restrictionFlag = false;
		this.extensionFlag = false;
		this.substitutionFlag = false;
		this.hasIdAttribute = false;
		this.attributeAliases = new ByteKeyMap<QualifiedName, QualifiedName>();
	}

	public ComplexTypeDefinition(final Datatype baseType) {
		this.attributeMap = new ByteKeyMap<QualifiedName, SchemaAttribute>();
		this.restrictionFlag = false;
		this.extensionFlag = false;
		this.substitutionFlag = false;
		this.hasIdAttribute = false;
		this.attributeAliases = new ByteKeyMap<QualifiedName, QualifiedName>();
		this.setBaseType(baseType);
		// Of the three constructors, only this one sets a content model; the other two leave it
		// null.
		this.contentModel = ContentModelKind.DEFAULT;
	}

	public ComplexTypeDefinition(final QualifiedName id, final String ns) {
		super(id, ns);
		this.attributeMap = new ByteKeyMap<QualifiedName, SchemaAttribute>();
		this.restrictionFlag = false;
		this.extensionFlag = false;
		this.substitutionFlag = false;
		this.hasIdAttribute = false;
		this.attributeAliases = new ByteKeyMap<QualifiedName, QualifiedName>();
	}

	public static ComplexTypeDefinition createDefault() {
		final ComplexTypeDefinition ct = new ComplexTypeDefinition();
		ct.setBaseType(SchemaTypeRegistry.getInstance().getDefaultBaseType());
		return ct;
	}

	@Override
	public final String getName() {
		return this.getTypeName();
	}

	@Override
	public final String getTargetNamespace() {
		return this.getQualifiedName().getNamespaceUri();
	}

	@Override
	public final boolean isRestricted() {
		return this.restrictionFlag;
	}

	@Override
	public final AttributeInfo getAttribute(final String name, final String ns) {
		// The QualifiedName takes the namespace first, then the local name; a miss returns null.
		final QualifiedName qn = new QualifiedName(ns, name);
		final SchemaAttribute[] found = {null};
		final boolean contains = this.attributeMap.tryGetValue(qn, found);
		final SchemaAttribute attr = found[0];
		if (contains) {
			return attr;
		}
		return null;
	}

	@Override
	public final PointList<AttributeDeclarationInfo> getContentParticles() {
		return this.contentParticles;
	}

	@Override
	public final AttributeInfo findIdAttribute() {
		// Scans in map iteration order and returns the first attribute whose value kind is 1, or
		// null; the finally block disposes iterators that support it, even on an early return.
		Iterator iterator = this.attributeMap.getValues().getIterator();
		try {
			while (iterator.hasNext()) {
				final SchemaAttribute attr = (SchemaAttribute) iterator.next();
				if (attr.getValueKind() == 1) {
					return attr;
				}
			}
		} finally {
			// dispose the iterator when it supports it
			if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}
		return null;
	}

	public final boolean getFinalFlag() {
		return this.finalFlag;
	}

	public final void setFinalFlag(final boolean finalFlag) {
		this.finalFlag = finalFlag;
	}

	public final boolean getRestrictionFlag() {
		return this.restrictionFlag;
	}

	public final void setRestrictionFlag(final boolean restrictionFlag) {
		this.restrictionFlag = restrictionFlag;
	}

	public final ComplexTypeDefinition copy() {
		// Delegates to cloneInstance and casts the result back; no fields are copied here.
		return (ComplexTypeDefinition) this.cloneInstance();
	}

	public final boolean getExtensionFlag() {
		return this.extensionFlag;
	}

	public final void setExtensionFlag(final boolean extensionFlag) {
		this.extensionFlag = extensionFlag;
	}

	public final boolean getSubstitutionFlag() {
		return this.substitutionFlag;
	}

	public final void setSubstitutionFlag(final boolean substitutionFlag) {
		this.substitutionFlag = substitutionFlag;
	}

	public final int getDerivationMethod() {
		return this.derivationMethod;
	}

	public final void setDerivationMethod(final int derivationMethod) {
		this.derivationMethod = derivationMethod;
	}

	public final boolean getNillableFlag() {
		return this.nillableFlag;
	}

	public final void setNillableFlag(final boolean nillableFlag) {
		this.nillableFlag = nillableFlag;
	}

	public final boolean hasContentParticles() {
		return this.contentParticles != null;
	}

	public final boolean hasIdAttribute() {
		return this.hasIdAttribute;
	}

	public final void setHasIdAttribute(final boolean hasId) {
		this.hasIdAttribute = hasId;
	}

	public final ContentModelKind getContentModel() {
		return this.contentModel;
	}

	public final void setContentModel(final ContentModelKind contentModel) {
		this.contentModel = contentModel;
	}

	public final AnyAttribute getWildcard() {
		return this.wildcard;
	}

	public final void setWildcard(final AnyAttribute attributeWildcard) {
		this.wildcard = attributeWildcard;
	}

	public final ScanLine[] getAttributeGroups() {
		return this.attributeGroups;
	}

	public final void setAttributeGroups(final ScanLine[] value) {
		this.attributeGroups = value;
	}

	public final SchemaElement getAnnotationRef() {
		return this.annotationRef;
	}

	public final void setAnnotationRef(final SchemaElement annotationRef) {
		this.annotationRef = annotationRef;
	}

	public final void addAttribute(final SchemaAttribute attribs) {
		// The two switches below cover disjoint use kinds: 1 and 4 only set the id flag, 0 and 3
		// only add a content particle, and any other kind only enters the map. For example, use
		// kind 3 creates the list on the first such call and appends the attribute.
		this.attributeMap.set(attribs.getAttributeName(), attribs);
		switch (attribs.getUseKind()) {
			case 4:
			case 1: {
				this.hasIdAttribute = true;
				break;
			}
		}
		switch (attribs.getUseKind()) {
			case 0:
			case 3: {
				if (this.contentParticles == null) {
					this.contentParticles = new ObjectList<AttributeDeclarationInfo>();
				}
				this.contentParticles.add(attribs);
				break;
			}
		}
	}

	public final SchemaAttribute findAttribute(final QualifiedName name) {
		// Same lookup as getAttribute, but with a ready QualifiedName; tryGetValue fills found[0],
		// and a miss returns null.
		final SchemaAttribute[] found = {null};
		final boolean contains = this.attributeMap.tryGetValue(name, found);
		final SchemaAttribute attr = found[0];
		if (contains) {
			return attr;
		}
		return null;
	}

	public final GenericList<AttributeDeclarationInfo> getContentParticleList() {
		return this.contentParticles;
	}

	public final ByteKeyMap<QualifiedName, SchemaAttribute> getAttributeMap() {
		return this.attributeMap;
	}

	public final ByteKeyMap<QualifiedName, QualifiedName> getAttributeAliases() {
		return this.attributeAliases;
	}

	/**
	 * lookup maps attribute names (QualifiedName) to values, and a null value counts as absent;
	 * the loop throws on the first attribute that fails a rule.
	 */
	public final void validateAttributes(final java.util.Map lookup, final boolean standalone) {
		final Iterator iterator = this.attributeMap.getValues().getIterator();
		try {
			while (iterator.hasNext()) {
				final SchemaAttribute attribute = (SchemaAttribute) iterator.next();
				if (lookup.get(attribute.getAttributeName()) == null) {
					// A missing attribute of use kind 1 always fails, whatever standalone says.
					if (attribute.getUseKind() == 1) {
						throw new SchemaException("The required attribute '{0}' is missing.", attribute.getAttributeName().toString());
					}
					// In standalone mode, a missing attribute that is external and has use kind 0
					// or 3 also fails; for example, standalone true, isExternal true, use kind 3
					// and no entry in lookup throws the second message.
					if (standalone && attribute.isExternal() && (attribute.getUseKind() == 0 || attribute.getUseKind() == 3)) {
						throw new SchemaException("The standalone document declaration must have a value of 'no'.", StringUtil.empty);
					}
				}
			}
		} finally {
			// dispose the iterator when it supports it
			if (BitUtil.isInstance(iterator, CloseableIterator.class)) {
				((CloseableIterator) iterator).dispose();
			}
		}
	}

	/**
	 * Copies through super.clone; the class implements Cloneable, and any
	 * CloneNotSupportedException is rethrown unchecked as IllegalStateException.
	 */
	protected Object cloneInstance() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
