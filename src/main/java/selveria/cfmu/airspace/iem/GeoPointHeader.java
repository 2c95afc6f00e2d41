package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Header carrying a point's icaoId on top of the fields kept by PointHeader. Copying, equality,
 * validation and deltas all go through the attribute engines held in Engine.
 */
public final
class GeoPointHeader
extends PointHeader
{
	/** Boiler-plate serial version UID */
	private static final long serialVersionUID = 1L;
	

	/** The type identifier for this class. */
	public static final String TYPE_ID = "airspace_GeoPointHeader";
	public String typeId() { return TYPE_ID; }
	/**
	 * The object itself is its delta identity, so deltas pair instances by reference rather than
	 * by any key.
	 */
	public Object deltaId() { return this; }
	/**
	 * Answers this class's type id when asked on behalf of GeoPointHeader itself or its direct
	 * superclass. Any other invoker is resolved by the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == GeoPointHeader.class || invokerClass == GeoPointHeader.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}


	/** The attribute names of this class.
	 */
	public enum Attributes implements Versioned {
		/**
		 * uuid and uid are listed alongside icaoId so a delta policy can name any of them for this
		 * type. Every name is supported in every version.
		 */
		uuid, uid,
		icaoId;

        public boolean isSupportedBy(NMVersion version) { return true; }
	}


	/** The attributes of this class.  These are retrieved and set using
	 *  the familiar JavaBeans naming paradigm of 'getXXX' and 'setXXX'.
	 */
	private java.lang.String _icaoId;

	public void setIcaoId(java.lang.String icaoIdValue) { _icaoId = icaoIdValue; }

	public java.lang.String getIcaoId() { return _icaoId; }

	
	public GeoPointHeader() { }

    /**
     * The hash comes only from the superclass, so two headers that differ only in icaoId hash
     * alike.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }
	
	
	/** {@inheritDoc}
	 *  Creates and return a new instance of this class.
	 *  @return A new instance of this class.
	 */
	public final
	GeoPointHeader copy() {
		// Each call starts a fresh IEM copy context, so nothing is shared with another copy
		// operation.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	
	/** {@inheritDoc}
	 *  Compares the given object with this one to determine
	 *  their deep equality.
	 *  @param oth The object to be compared to this model 
	 *             object.
	 *  @param context An additional engine context.
	 *  @return True if the objects are deeply equal to one
	 *          another, false otherwise.
	 */
	@Override
	public
	boolean deepEquals(final ComplexModelObject oth, final EqualsContext context) {
		// The same reference is equal at once. Otherwise the superclass part, the runtime type and
		// icaoId must all match.
		boolean equals = (this == oth);
		if (!equals && super.deepEquals(oth, context) && (oth instanceof GeoPointHeader)) {
			final GeoPointHeader that = (GeoPointHeader) oth;
			// Compared through the attribute engine with the caller's context rather than with
			// String.equals.
			equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context);
		}
		return equals;
	}


	/** {@inheritDoc}
	 *  @param context The validation context.
	 *  @param version The version to be supported.
	 *  @return Non-null if this struct is invalid.
	 */
	@Override
	public
	ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// The context keeps one result per object, so an object reached again through shared or
		// cyclic references is not validated twice. It is marked visited before validating, so
		// re-entry does not recurse.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}


	/** {@inheritDoc} 
	 *  @param context The validation context.
	 *  @param version The version to be supported.
	 */
	@Override
	protected
	ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

                // This class has no element errors or per-context error lists, so null adds
                // nothing to the merge.
                String[] emElementErrorsStr = null;
                Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
                                            attributeValidationErrorList, 
                                            emElementErrorsStr, 
                                            validationErrorsStr);
	}


	/** Validates the attributes of this class.
	 *  @param context The validation context.
	 *  @param version The version to be supported.
	 */
	private
	List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		List<AttributeValidationError> errors = null;
		// The list starts as null and AttributeEngine.add collects whatever the icaoId engine
		// reports.
		errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
		return errors;
	}
	
	
	/** Creates, initialises and returns the deep copy of this struct.
	 *  @return A deep copy of this struct.
	 */
	@Override
	public
	GeoPointHeader deepCopy(final CopyContext context) {
		final GeoPointHeader copy = new GeoPointHeader();
		// Filling attributes after construction copies the superclass fields first, then icaoId.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	
	/** Performs a deep copy of this struct's attributes into the given
	 *  destination struct.
	 *  @param copy The destination struct to be modified.
	 */
	protected
	void deepCopyAttributes(final GeoPointHeader copy, final CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Copied through the attribute engine with the shared context.
		copy._icaoId = (java.lang.String) Engine.instance._icaoId.deepCopy(_icaoId, context);
	}
	
	
	/** Generate a delta between this model object and the specified other.
	 *  @param oth The model object to be compared to this model object.
	 *  @return non-null if a difference was detected. <br/>
	 */
	@Override
	public
	ClassTypeDelta delta(final ModelObject oth, final DeltaContext context) {
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, oth);
		// Results are kept per (this, other) pair so cyclic graphs terminate. The pair is marked
		// before comparing to stop re-entry.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (oth == null) {
				// simple case -> nullDelta
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				// Left is this object, which is never null here, and right is the missing other.
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			}
			else if (!typeId().equals(oth.typeId())) {
				// simple case -> typeIdDelta
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				// A different type id ends the comparison without looking at any attribute.
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(oth.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			}
			else {
				// no simple cases matched, have to check the attributes individually
				final List<AttributeDelta> attributeDeltaList = this.deltaAttributes((GeoPointHeader)oth, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a found difference is stored. An equal pair stays marked visited with no
			// details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	/** Generate a delta between this model object and the specified other.
	 *  @param oth The model object to be compared to this model object.
	 *  @return non-null if a difference was detected for an attribute.
	 */
	protected
	List<AttributeDelta> deltaAttributes(final GeoPointHeader oth, final DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(oth, context);
		// With no policy, icaoId is compared with its default algorithm. A policy that omits
		// icaoId skips it, and one that lists it supplies the algorithm.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(GeoPointHeader.TYPE_ID);
		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, oth._icaoId, context));
		}
		else if (classPolicy.containsAttribute(Attributes.icaoId)) {
			final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
			deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, oth._icaoId, algorithm, context));
		}
		return deltas;
	}
	
        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }

	/** The engine for this class.
	 */
	public static final
	class Engine
	extends PointHeader.Engine
	{
		/** The singleton instance of this class.
		 */
		public static final Engine instance = new Engine(GeoPointHeader.class, false, true);


		/** The attribute engine for {@link GeoPointHeader#_icaoId}.
		 */
		public AttributeEngine<Attributes> _icaoId;


		
		/** Creates the sole instance of this class. 
		 */
		protected
		Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super(type, isAbstract, isFinal);
		}


		/** {@inheritDoc}
		 */
		@Override
		protected 
		void initialise() {
			super.initialise();
			final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// icaoId is a PointICAOId typedef. The empty maps and set give it the same engine and
			// presence in every validation context.
			TypeEngine defaultEngine = new TypedefTypeEngine(PointICAOIdEngine.instance);
			final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		}


		/** Creates a new instance of this class.
		 *  @return A new instance of this class.
		 */
		@Override
		public
		GeoPointHeader create() {
			// Returns an empty header whose attributes the caller fills.
			return new GeoPointHeader();
		}

	}
}
