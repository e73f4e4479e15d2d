package com.aspose.barcode.internal.converters;

/**
 * A model group: a particle made of the particles it holds.
 */
public abstract class ParticleGroup extends ContentParticle
{
	/**
	 * Returns the collection of particles that make up this group.
	 */
	public abstract ItemCollection getParticles();

	public abstract void setParticles(ItemCollection value);
}
