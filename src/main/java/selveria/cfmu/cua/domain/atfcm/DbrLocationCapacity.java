/*
 * Models a reply carrying a day of traffic, a baseline id and an array of locations with their
 * capacities, on top of what Reply already holds. Equality, copying, validation and delta
 * computation all run the superclass step first and then hand each of the three attributes to its
 * AttributeEngine in the shared Engine.instance. Those attribute engines are only assigned in
 * Engine.initialise(), so every per-attribute call here depends on that having run. Validation and
 * delta both record visited objects in their context so shared or cyclic references are handled
 * once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Instances are built empty and filled through setters; the Engine singleton holds the
 * per-attribute logic the instance methods delegate to.
 */
public class DbrLocationCapacity extends Reply {

    private static final long serialVersionUID = 1L;
public final static String TYPE_ID = "_atfcm_DbrLocationCapacity";
    public String typeId()
    {
        return TYPE_ID;
    }
    /**
     * The object itself serves as its delta identity, so deltas pair objects by reference, not by
     * attribute values.
     */
    public Object deltaId()
    {
        return this;
    }
private Date _dayOfTraffic;
private BaselineId _baselineId;
private LocationWithCapacities[] _locationsWithCapacities;

	/**
	 * Keys used to look up per-attribute delta algorithms in a ClassDeltaPolicy; only
	 * dayOfTraffic, baselineId and locationsWithCapacities are consulted in this class, and every
	 * constant reports support for every NMVersion.
	 */
	public enum Attributes implements Versioned {
		timeStamp,
		error,
		dayOfTraffic,
		baselineId,
		locationsWithCapacities;
		public boolean isSupportedBy(selveria.cfmu.cua.NMVersion version)
            {
                return true;
		}
		}
	
        /**
         * Returns true whatever the version, so the type itself is never filtered out by version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true ;
        }
public String typeId(final Class<?> invokerClass ) {
	// Answers TYPE_ID both for this class and for its direct superclass, so a Reply-level lookup
	// made on this object still yields this type's id; any other invoker class falls through to
	// the superclass.
	return invokerClass == DbrLocationCapacity.class || invokerClass == DbrLocationCapacity.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
}

	public void setDayOfTraffic(final Date dayOfTraffic ) {
		_dayOfTraffic = dayOfTraffic;
	}
	public Date getDayOfTraffic() {
		return _dayOfTraffic;
	}
	public void setBaselineId(final BaselineId baselineId ) {
		_baselineId = baselineId;
	}
	public BaselineId getBaselineId() {
		return _baselineId;
	}
	/**
	 * The array reference is stored as given, so later changes to the caller's array show up in
	 * this object.
	 */
	public void setLocationsWithCapacities(final LocationWithCapacities[] locationsWithCapacities ) {
		_locationsWithCapacities = locationsWithCapacities;
	}
	public LocationWithCapacities[] getLocationsWithCapacities() {
		return _locationsWithCapacities;
	}
/**
 * Only the superclass hash is used; the three attributes of this class don't contribute, which
 * stays consistent with deepEquals because objects that differ only here merely share a hash.
 */
@Override 
	public int hashCode() {
		final int code = super.hashCode();
		return code;
	}
/**
 * Copies under the IEM exchange model context; use deepCopy directly to choose another context.
 */
@Override 
	public DbrLocationCapacity copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
@Override 
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context ) {
 		// Same reference short-circuits to true; otherwise the superclass must agree and o must be
 		// this type before the three attributes are compared in order, stopping at the first
 		// mismatch.
 		boolean equals = this == o;
 		if ( !equals && super.deepEquals(o, context) && o instanceof DbrLocationCapacity ) {
 			final DbrLocationCapacity that = (DbrLocationCapacity )o;
			equals = Engine.instance._dayOfTraffic.deepEquals(_dayOfTraffic, that._dayOfTraffic, context)
				&& Engine.instance._baselineId.deepEquals(_baselineId, that._baselineId, context)
				&& Engine.instance._locationsWithCapacities.deepEquals(_locationsWithCapacities, that._locationsWithCapacities, context);
		}
 		return equals;
	}
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // The visited mark is set before validateClass runs, so a cyclic reference back to this
        // object reads the cached details instead of recursing, and a repeat visit reuses the
        // stored result.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors are produced here, so the result combines only the
        // superclass error with the attribute errors.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version )
    {
    	// Starts as null and is passed through AttributeEngine.add once per attribute, in field
    	// order.
    	List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._baselineId.validate(_baselineId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._locationsWithCapacities.validate(_locationsWithCapacities, context, version));
        return errors;
	}
/**
 * Creates a fresh instance and lets deepCopyAttributes fill it, so a subclass overriding
 * deepCopyAttributes extends copying without changing this method.
 */
@Override 
	public DbrLocationCapacity deepCopy(final CopyContext context) {
		final DbrLocationCapacity copy = new DbrLocationCapacity();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final DbrLocationCapacity copy, final CopyContext context) {
		// Superclass attributes are copied first; each attribute engine then returns a deep copy
		// cast back to the field's type.
		super.deepCopyAttributes(copy, context);
		copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(_dayOfTraffic, context);
		copy._baselineId = (BaselineId) Engine.instance._baselineId.deepCopy(_baselineId, context);
		copy._locationsWithCapacities = (LocationWithCapacities[]) Engine.instance._locationsWithCapacities.deepCopy(_locationsWithCapacities, context);
	}

	/**
	 * Returns null when nothing differs; otherwise a ClassTypeDelta describing a null other side,
	 * a type mismatch, or the per-attribute differences. The identity pair guards against cycles
	 * between the two object graphs.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		StringTypeDelta typeIdDelta;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if ( context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			BooleanTypeDelta nullDelta = null;
			// Left false and right true records that this side is present and the other side is
			// null.
			if ( o == null ) {
				delta = new ClassTypeDelta();

				nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			}
			else if ( !typeId().equals(o.typeId()) ) {
                delta = new ClassTypeDelta();

				typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {
				// Matching type ids are taken to mean o is a DbrLocationCapacity; a null list
				// means no attribute differed, leaving delta null.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrLocationCapacity)o, context);
				if ( attributeDeltaList != null ) {
                    delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Only a found delta is cached; the pair is still marked visited either way.
			if ( delta != null )
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	} 

	protected List<AttributeDelta> deltaAttributes(final DbrLocationCapacity that, final DeltaContext context) {
		// Superclass attribute deltas come first, followed by this class's three in field order.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		// Without a policy for this type, all three attributes are compared with their default
		// algorithms; with one, only attributes the policy lists are compared, each with the
		// algorithm it names, and unlisted attributes are skipped entirely.
		final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		if ( classPolicy == null ) {
			deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, that._baselineId, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._locationsWithCapacities.delta(_locationsWithCapacities, that._locationsWithCapacities, context));
		}
		else {
			TypeDeltaAlgorithm algorithm;
			if ( classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(_dayOfTraffic, that._dayOfTraffic, algorithm, context));
			}
			if ( classPolicy.containsAttribute(Attributes.baselineId)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.baselineId);
				deltas = AttributeEngine.add(deltas, Engine.instance._baselineId.delta(_baselineId, that._baselineId, algorithm, context));
			}
			if ( classPolicy.containsAttribute(Attributes.locationsWithCapacities)) {
				algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.locationsWithCapacities);
				deltas = AttributeEngine.add(deltas, Engine.instance._locationsWithCapacities.delta(_locationsWithCapacities, that._locationsWithCapacities, algorithm, context));
			}
		}

		return deltas;
	}
	
    /**
     * Singleton per-type engine; the instance is created at class load with isAbstract and isFinal
     * both false.
     */
    public static class Engine extends Reply.Engine
    {
        public static final Engine instance = new Engine(DbrLocationCapacity.class, false, false);
        
      	public AttributeEngine<Attributes> _dayOfTraffic, 
        _baselineId, 
        _locationsWithCapacities;
       
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        protected void initialise() {
            super.initialise();
            // One set is shared by all three attribute engines.
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

             // Each attribute gets its own fresh, empty contextual engine and optionality maps, so
             // no validation context overrides the default engine or presence rule.
             defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _dayOfTraffic  = new AttributeEngine<Attributes>(
                Attributes.dayOfTraffic,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts );



             defaultEngine = new ClassTypeEngine(BaselineId.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _baselineId  = new AttributeEngine<Attributes>(
                Attributes.baselineId,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts );



             // The attribute is an array whose elements are each handled by
             // LocationWithCapacities' engine.
             defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(LocationWithCapacities.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _locationsWithCapacities  = new AttributeEngine<Attributes>(
                Attributes.locationsWithCapacities,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts );
     	}

        /**
         * Returns an empty instance with every attribute null, for callers that build objects
         * through the engine.
         */
        public DbrLocationCapacity create() {
            return new DbrLocationCapacity();
         }
    }

}
