/*
 * Defines a concrete subclass of AbstractDbqAoReroute that adds no fields and is told apart from
 * its siblings only by its type id and runtime class. Copy, equality, validation and delta hand
 * the inherited state to the superclass and add the type-specific checks: deepEquals also requires
 * an instance of this class, and delta reports a type-id change when the identifiers differ.
 * Validation and delta enter each object or object pair into the shared context before working on
 * it, so a later visit gets the stored result. The nested Engine keeps one shared instance and
 * creates new empty objects.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqAoRerouteTry extends AbstractDbqAoReroute {
	
	private static final long serialVersionUID = 1L;
	/** Type ID. */
	public static final String TYPE_ID = "_atfcm_DbqAoRerouteTry";

	@Override
    public String typeId() {
		return TYPE_ID;
	}
	
	@Override
    public Object deltaId() {
		return this;
	}

	/**
	 * TYPE_ID is returned when the invoker is this class or its direct superclass,
	 * AbstractDbqAoReroute; other invoker classes fall through to the superclass.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return (invokerClass == DbqAoRerouteTry.class || invokerClass == DbqAoRerouteTry.class.getSuperclass()) ? TYPE_ID
				: super.typeId(invokerClass);
	}

	/**
	 * Equal to the superclass hash, since no fields are added here.
	 */
	@Override
	public int hashCode() {
		final int code = super.hashCode();

		return code;
	}
	
	/**
	 * Uses a new IEM copy context on every call, so no copy state carries over from earlier
	 * copies.
	 */
	@Override
	public DbqAoRerouteTry copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;

		// The inherited comparison is done first and the class test second, so a
		// DbqAoRerouteAppFile with the same inherited state is still unequal.
		if (!equals && super.deepEquals(o, context) && o instanceof DbqAoRerouteTry) {
			equals = true;
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
		ClassTypeValidationError error = null;

		// If this object was already visited in the context, the stored details are returned
		// without a second validation.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Recorded before validateClass so a nested validation that returns to this object
			// hits the visited branch and does not recurse.
			context.setVisited(this);

			error = this.validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion) {
		final ClassTypeValidationError error = super.validateClass(context, nmVersion);

    	// No attribute checks at this level; ClassTypeEngine.add merges the null list with the
    	// superclass error under this type id.
    	final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Null for any context and version.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion) {
		final List<AttributeValidationError> errors = null;

    	return errors;
	}
	
	/**
	 * An empty object is created and deepCopyAttributes copies the inherited state into it under
	 * the given context.
	 */
	@Override
	public DbqAoRerouteTry deepCopy(final CopyContext context) {
		final DbqAoRerouteTry copy = new DbqAoRerouteTry();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final DbqAoRerouteTry copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);

		return;
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		
    	// Keyed on the pair (this, o), so the same two objects are compared only once per context.
    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Set before comparing so a nested comparison of this pair stops at the visited
			// branch; the steps run null check, then type-id check, then attributes.
			context.setVisited(identityPair);

			/* (5) The object being analyzed is a delete? */
	        if (o == null) {
	        	// Null other object: a null-state change with left FALSE for this object and right
	        	// TRUE for the missing one.
	        	delta = new ClassTypeDelta();
	        	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else // (6) Different concrete types?
			if (!this.typeId().equals(o.typeId())) {
				// Example: comparing a DbqAoRerouteTry with a DbqAoRerouteApp gives left
				// _atfcm_DbqAoRerouteTry and right _atfcm_DbqAoRerouteApp, and the attributes are
				// skipped.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else // (7) Attributes same contents?
			{
				// The cast depends on the equal type ids checked just above.
				final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbqAoRerouteTry)o, context);
				// With a null list no delta is built and null is returned.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

	        // Only a non-null delta is stored for the pair.
	        if (delta != null) {
	        	context.setVisitedDetails(identityPair, delta);
	        }
		}

		return delta;
	}

	/**
	 * Only the inherited attributes take part; this class adds none.
	 */
	protected List<AttributeDelta> deltaAttributes(final DbqAoRerouteTry that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}
	
	/**
	 * Enumeration that contains a list of the attributes of the class.
	 * 
	 */
	public enum Attributes implements Versioned {
		/** DbqAoRerouteTry Delegate. */
		delegate;
		
		/**
		 * Both branches give true, so each constant is supported in every NM version.
		 */
		@Override
		public boolean isSupportedBy(final NMVersion version) {
			boolean result = true;
			
			switch (this) {
				case delegate:
					result = true;
					break;
				default:
					result = true;
					break;
			}
			
			return result;
		}
	}
	
	/**
	 * Supported for every NM version.
	 */
	@Override
	public boolean isSupportedBy(final NMVersion version) {
		boolean result = true;

		return result;
	}
	
	/**
	 * Engine.
	 * 
	 */
	public static class Engine extends AbstractDbqAoReroute.Engine {
		/** Instance of the Engine for this Class Type. */
		public static final Engine instance = new Engine(DbqAoRerouteTry.class, false, false);
		
		/**
		 * Constructor.
		 * @param clazz
		 * @param isAbstract
		 * @param isFinal
		 */
		protected Engine(final Class<?> clazz, final boolean isAbstract, final boolean isFinal) {
			super(clazz, isAbstract, isFinal);
		}
		
		/**
		 * Initialiser.
		 */
		@Override
		protected void initialise() {
			// Adds no registration beyond the superclass engine.
			super.initialise();
			
			return;
		}
		
		/**
		 * Creates a new empty instance; the shared instance above is built with isAbstract and
		 * isFinal set to false.
		 */
		@Override
		public DbqAoRerouteTry create() {
			return new DbqAoRerouteTry();
		}
	}
}
