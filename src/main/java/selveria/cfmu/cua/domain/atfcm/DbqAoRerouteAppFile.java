/*
 * Defines a concrete subclass of AbstractDbqAoReroute with no fields of its own, set apart from
 * its siblings only by its type id and runtime class. Copy, equality, validation and delta lean on
 * the superclass for the inherited state and add the checks tied to this type: deepEquals also
 * demands an instance of this class, and delta reports a type-id change when the identifiers
 * differ. Validation and delta record each object or object pair in the shared context before
 * working on it, so a later visit reuses the stored result. The nested Engine keeps one shared
 * instance and creates new empty objects.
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

public class DbqAoRerouteAppFile extends AbstractDbqAoReroute {

	private static final long serialVersionUID = 1L;
	/** Type ID. */
	public static final String TYPE_ID = "_atfcm_DbqAoRerouteAppFile";

	@Override
    public String typeId() {
		return TYPE_ID;
	}
	
	@Override
    public Object deltaId() {
		return this;
	}

	/**
	 * Returns TYPE_ID for this class and for its direct superclass, AbstractDbqAoReroute; every
	 * other invoker class is handed to the superclass.
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		return (invokerClass == DbqAoRerouteAppFile.class || invokerClass == DbqAoRerouteAppFile.class.getSuperclass()) ? TYPE_ID
				: super.typeId(invokerClass);
	}

	/**
	 * Same value as the superclass hash, as this class has no extra fields.
	 */
	@Override
	public int hashCode() {
		final int code = super.hashCode();

		return code;
	}
	
	/**
	 * A fresh IEM copy context is made for each call, so earlier copies share no state with this
	 * one.
	 */
	@Override
	public DbqAoRerouteAppFile copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		boolean equals = this == o;

		// super.deepEquals is checked first, then the class test, so a DbqAoRerouteApp with
		// identical inherited state is still not equal to this object.
		if (!equals && super.deepEquals(o, context) && o instanceof DbqAoRerouteAppFile) {
			equals = true;
		}

		return equals;
	}

	@Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
		ClassTypeValidationError error = null;

		// A repeat visit in the same context returns the stored details without validating again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			// Set before validateClass runs, so a nested validation that comes back to this object
			// takes the visited branch rather than looping.
			context.setVisited(this);

			error = this.validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	@Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion) {
		final ClassTypeValidationError error = super.validateClass(context, nmVersion);

    	// No attribute rules exist at this level; the null list and the superclass error are
    	// merged by ClassTypeEngine.add under this type id.
    	final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
				validationErrorsStr);
	}

	/**
	 * Gives null whatever context and version are passed.
	 */
	private static List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion) {
		final List<AttributeValidationError> errors = null;

    	return errors;
	}
	
	/**
	 * Creates an empty object, then deepCopyAttributes copies the inherited state into it using
	 * the given context.
	 */
	@Override
	public DbqAoRerouteAppFile deepCopy(final CopyContext context) {
		final DbqAoRerouteAppFile copy = new DbqAoRerouteAppFile();

		this.deepCopyAttributes(copy, context);

		return copy;
	}

	protected void deepCopyAttributes(final DbqAoRerouteAppFile copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);

		return;
	}

	@Override
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		
    	// The visit key is the pair (this, o), so one context compares any two objects only once.
    	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			// Marked ahead of the comparison so a nested comparison of the same pair stops at the
			// visited branch; the order is null check, type-id check, then attributes.
			context.setVisited(identityPair);

			/* (5) The object being analyzed is a delete? */
	        if (o == null) {
	        	// A missing other object shows as a null-state change: left FALSE for this object,
	        	// right TRUE for the absent one.
	        	delta = new ClassTypeDelta();
	        	final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	        	nullDelta.setLeft(Boolean.FALSE);
	        	nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else // (6) Different concrete types?
			if (!this.typeId().equals(o.typeId())) {
				// Comparing a DbqAoRerouteAppFile with a DbqAoRerouteApp, for example, gives left
				// _atfcm_DbqAoRerouteAppFile and right _atfcm_DbqAoRerouteApp, and no attributes
				// are compared.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else // (7) Attributes same contents?
			{
				// Safe to cast only because the type ids were found equal just before.
				final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbqAoRerouteAppFile)o, context);
				// A null list builds no delta, so the method returns null.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

	        // Details are stored only when a delta exists.
	        if (delta != null) {
	        	context.setVisitedDetails(identityPair, delta);
	        }
		}

		return delta;
	}

	/**
	 * Compares just the inherited attributes; nothing is added here.
	 */
	protected List<AttributeDelta> deltaAttributes(final DbqAoRerouteAppFile that, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}
	
	/**
	 * Enumeration that contains a list of the attributes of the class.
	 * 
	 */
	public enum Attributes implements Versioned {
		/** DbqAoRerouteAppFile Delegate. */
		delegate;
		
		/**
		 * Each branch sets true, so every constant holds for every NM version.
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
	 * Supported for any NM version passed in.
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
		public static final Engine instance = new Engine(DbqAoRerouteAppFile.class, false, false);
		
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
			// No registration beyond what the superclass engine does.
			super.initialise();
			
			return;
		}
		
		/**
		 * Makes a new empty instance; the shared instance above passes false for both isAbstract
		 * and isFinal.
		 */
		@Override
		public DbqAoRerouteAppFile create() {
			return new DbqAoRerouteAppFile();
		}
	}
}
