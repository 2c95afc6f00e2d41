/*
 * Defines a concrete subclass of AbstractDbqAoReroute that adds no fields of its own and differs
 * from its siblings only by its type id and runtime class. Copying, equality, validation and delta
 * each reuse the superclass step for the shared state and add only what belongs to this type:
 * deepEquals also requires an instance of this class, and delta reports a type-id change when the
 * two identifiers differ. Validation and delta mark each object or object pair in the shared
 * context before working on it, so a repeat visit returns the stored result. The nested Engine
 * holds one shared instance and builds new empty objects through create.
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

public class DbqAoRerouteApp extends AbstractDbqAoReroute {
	
	private static final long serialVersionUID = 1L;
	/** Type ID. */
	public static final String TYPE_ID = "_atfcm_DbqAoRerouteApp";

	@Override
    public String typeId() {
		return TYPE_ID;
	}
	
	@Override
    public Object deltaId() {
		return this;
	}

	/**
	 * Answers TYPE_ID when called for this class or its direct superclass, AbstractDbqAoReroute;
	 * any other invoker class is resolved by the superclass lookup.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return (invokerClass == DbqAoRerouteApp.class || invokerClass == DbqAoRerouteApp.class.getSuperclass()) ? TYPE_ID
				: super.typeId(invokerClass);
	}

	/**
	 * Adds nothing to the superclass hash, since this class holds no fields of its own.
	 */
	@Override
	public int hashCode() {
		final int code = super.hashCode();

		return code;
	}
	
	/**
	 * Each call starts from a new IEM copy context, so no copy state is shared with earlier
	 * copies.
	 */
	@Override
	public DbqAoRerouteApp copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;

		// The superclass comparison runs before the type test, so an object with equal inherited
		// state but another class, such as a DbqAoRerouteTry, still comes out unequal.
		if (!equals && super.deepEquals(o, context) && o instanceof DbqAoRerouteApp) {
			equals = true;
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
		ClassTypeValidationError error = null;

		// An object already seen in this context gets the details stored for it instead of being
		// validated again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Marking the object before validating means a nested validation that reaches it again
			// stops at the visited branch instead of recursing.
			context.setVisited(this);

			error = this.validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion) {
		final ClassTypeValidationError error = super.validateClass(context, nmVersion);

    	// This level has no attribute checks of its own, so ClassTypeEngine.add combines the
    	// superclass error with a null list under this type id.
    	final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Returns null for any context and version.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion) {
		final List<AttributeValidationError> errors = null;

    	return errors;
	}
	
	/**
	 * Builds an empty instance and lets deepCopyAttributes fill in the inherited state from this
	 * object under the given context.
	 */
	@Override
	public DbqAoRerouteApp deepCopy(final CopyContext context) {
		final DbqAoRerouteApp copy = new DbqAoRerouteApp();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final DbqAoRerouteApp copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);

		return;
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		
    	// The pair (this, o) is the visit key, so comparing the same two objects again in one
    	// context reuses the first result.
    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Marked before comparing so a nested comparison of the same pair ends at the visited
			// branch; the checks then run in order: other object null, different type id, then
			// attribute contents.
			context.setVisited(identityPair);

			/* (5) The object being analyzed is a delete? */
	        if (o == null) {
	        	// A null other object is reported as a null-state change, left FALSE for this
	        	// object and TRUE for the missing one.
	        	delta = new ClassTypeDelta();
	        	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else // (6) Different concrete types?
			if (!this.typeId().equals(o.typeId())) {
				// For example, comparing a DbqAoRerouteApp with a DbqAoRerouteTry gives left
				// _atfcm_DbqAoRerouteApp and right _atfcm_DbqAoRerouteTry, and attributes are not
				// compared.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else // (7) Attributes same contents?
			{
				// The cast relies on the type ids having matched in the step above.
				final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbqAoRerouteApp)o, context);
				// When the list is null no delta is built and the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

	        // Only a non-null delta is stored as the pair's details.
	        if (delta != null) {
	        	context.setVisitedDetails(identityPair, delta);
	        }
		}

		return delta;
	}

	/**
	 * Only the inherited attributes are compared; this class adds none.
	 */
	protected List<AttributeDelta> deltaAttributes(final DbqAoRerouteApp that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}
	
	/**
	 * Enumeration that contains a list of the attributes of the class.
	 * 
	 */
	public enum Attributes implements Versioned {
		/** DbqAoRerouteApp Delegate. */
		delegate;
		
		/**
		 * Both switch branches set true, so every constant is supported in every NM version.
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
	 * Supported whatever NM version is given.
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
		public static final Engine instance = new Engine(DbqAoRerouteApp.class, false, false);
		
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
			// Nothing is registered beyond what the superclass engine sets up.
			super.initialise();
			
			return;
		}
		
		/**
		 * Returns a new, empty instance; the shared instance above is built with isAbstract and
		 * isFinal both false.
		 */
		@Override
		public DbqAoRerouteApp create() {
			return new DbqAoRerouteApp();
		}
	}
}
