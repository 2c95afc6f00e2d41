/*
 * Holds a hotspot identifier made of a traffic volume id, an int duration that can be unset, and a
 * Period, and lets the model framework compare, validate, copy and diff it. Every per-attribute
 * step reads its attribute engine from the static Engine singleton, whose three fields are filled
 * by initialise(). The int duration has no null of its own, so a boolean flag stands for null and
 * every path checks that flag before using the number. Validation and delta record each visited
 * object or object pair in their context, so a second visit reuses the stored result instead of
 * recursing again. The overloads without a context or version use the IEM exchange model type and
 * the fixed version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * HotspotId class definition.
 */
public class HotspotId implements ModelClass {


	/** Serial version UID */
	private static final long serialVersionUID = 1L;

    /** The type identifier. */
    public static final String TYPE_ID = "_atfcm_HotspotId";

    /** {@inheritDoc} */
	public String typeId() {
        // delta compares this value with the other object's type id to decide whether the
        // attributes can be compared at all.
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId() {
        // The object itself is returned as its delta identity.
        return this;
    }

    /** {@inheritDoc} */
	public String typeId(final Class<?> invokerClass) {
	   // The invoker class is ignored, so every caller gets the same type id.
	   return typeId();
	}

    /**
     * Attributes enumeration.
     */
    public enum Attributes implements Versioned {

        /** Attribute. */
        trafficVolumeId,
        /** Attribute. */
        duration,
        /** Attribute. */
        wefUnt;

	     /**
	      * Each attribute reports support for any NMVersion it is given.
	      */
	     public boolean isSupportedBy(final NMVersion version) {
	        return true;
	    }
	}


	private String _trafficVolumeId;
	/**
	 * Meaningful only while _durationNull is false; otherwise it may hold 0 or a stale earlier
	 * value.
	 */
	private int _duration;
	/**
	 * Starts true, so a new object has an undefined duration rather than a duration of 0.
	 */
	private boolean _durationNull=true;
	private Period _wefUnt;




    // getters and setters
	public void setTrafficVolumeId(final String val) {
	    _trafficVolumeId = val;
	}

	public String getTrafficVolumeId() {
	   return _trafficVolumeId;
	}

	public void setDuration(final int val) {
	    _duration = val;
	    // Any value, including 0, marks the duration as defined.
	    _durationNull = false;
	}

	public int getDuration() {
	    // An unset duration throws instead of returning the hidden number, so callers that allow
	    // unset durations should check isDurationNull first.
	    if (_durationNull) {
	        throw new UndefinedPrimitiveFieldException("duration");
	    }
	   return _duration;
	}

	/**
	 * Sets a null value on the  duration attribute.
	 */
	public void setDurationNull() {
	    // Only the flag is reset; the old number stays in _duration but is hidden by getDuration,
	    // equals, hashCode, validation and delta, which all check the flag first.
	    _durationNull = true;
	}

	/**
	 * Checks if the  duration attribute has a null value.
	 */
	public boolean isDurationNull() {
	    return _durationNull;
	}

	public void setWefUnt(final Period val) {
	    _wefUnt = val;
	}

	public Period getWefUnt() {
	   return _wefUnt;
	}



	/** Versions of this class affected by the validity of the new data model */
	public boolean isSupportedBy(final NMVersion version) {
		// Because this returns true for any version, validateClass never builds the
		// unsupported-version error for this class.
		return true;
	}

	/**
     * Engine-class for HotspotId.
     * Singleton.
     */
    public static class Engine extends ClassEngine {

        /** Singleton instance. */
        public static final Engine instance = new Engine(HotspotId.class, false, false);


        /**
         * Each attribute engine stays null until initialise runs, and the instance methods below
         * dereference them without checks.
         */
        public AttributeEngine<Attributes> _trafficVolumeId;

        public AttributeEngine<Attributes> _duration;

        public AttributeEngine<Attributes> _wefUnt;


        /**
         * Constructor.
         * @param type the class type
         * @param isAbstract true if abstract, false otherwise
         * @param isFinal true if final, false otherwise
         */
	    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
	        super(type, isAbstract, isFinal);
	    }


        /**
         * {@inheritDoc}
         */
        protected void initialise() {
            // The parent is initialised first, before the attribute engines are built.
            super.initialise();

            // The same empty set is passed to all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // trafficVolumeId is handled as a typedef backed by TrafficVolumeIdEngine.
            defaultEngine =
                new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            // Fresh empty maps are built for each attribute, so no attribute has contextual
            // engines or optionality and no two attributes share a map.
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _trafficVolumeId = new AttributeEngine<Attributes>(Attributes.trafficVolumeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // duration is handled as a typedef backed by TimeElapsedEngine.
            defaultEngine =
                new TypedefTypeEngine(TimeElapsedEngine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _duration = new AttributeEngine<Attributes>(Attributes.duration, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // wefUnt is a nested class value, so its checks, copies and deltas go through Period's
            // own engine.
            defaultEngine =
                new ClassTypeEngine(Period.Engine.instance);
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _wefUnt = new AttributeEngine<Attributes>(Attributes.wefUnt, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

    }
        /**
         * {@inheritDoc}
         */
        public HotspotId create() {
            // The new object has a null id, an unset duration and a null period.
            return new HotspotId();
        }
    }

    /** {@inheritDoc} */
    public int hashCode() {
       // Each attribute's hash is shifted 4 bits further left than the previous one and summed;
       // bits pushed past 32 are lost and the sum may wrap.
       int hashCode = 0;
       int offset = 0;
       hashCode += (( _trafficVolumeId == null ? 0 : _trafficVolumeId.hashCode()) << offset);
       offset += 4;
       // An unset duration adds 0, the same as a duration of 0. For example, with a null id and a
       // null period, duration 3 gives 3 << 4 = 48.
       hashCode += (( (_durationNull ? 0 : _duration) << offset));
       offset += 4;
       hashCode += (( _wefUnt == null ? 0 : _wefUnt.hashCode()) << offset);
       offset += 4;

	    return hashCode;
	}

	/** {@inheritDoc} */
	public final boolean equals(final Object o) {
		// Anything that is not a ComplexModelObject, null included, is unequal; otherwise
		// deepEquals does the comparison in a fresh IEM context.
		if (o instanceof ComplexModelObject)  {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		} else {
			return false;
		}
	}


    /**
     * Version used by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(final String role) {
        // Chains through validate(role, version) to validate(ValidateContext, version).
        return validate(role, CURRENT_VERSION);
    }


    /** {@inheritDoc} */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        // Wraps the role in a default IEM validation context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /** {@inheritDoc} */
    public ClassTypeValidationError validate(final selveria.cfmu.common.em.engine.ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /** {@inheritDoc} */
    public final ClassTypeDelta delta(final ModelObject o) {
        // A fresh context per call means no visit records are carried over from earlier deltas.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * {@inheritDoc}
     */
    public HotspotId copy() {
        // Each copy starts from a new IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
	 * Compares recursively the current instance against the specified object.
	 * @param o the object to compare with
	 * @param context the context
	 * @return <code>true</code> is the current object and the input object are equivalent deeply.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// The same reference is equal without comparing attributes; any other object that is not a
		// HotspotId stays unequal.
		boolean equals = (this == o);
		if (!equals && (o instanceof HotspotId)) {

			final HotspotId that = (HotspotId) o;

			/* Attribute trafficVolumeId */
			equals = Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context);
			/* Attribute duration */
			equals = equals && Engine.instance._duration.deepEquals(_duration, _durationNull, that._duration, that._durationNull, context);
			/* Attribute wefUnt */
			equals = equals && Engine.instance._wefUnt.deepEquals(_wefUnt, that._wefUnt, context);


		}
		return equals;
	}


    /**
    * {@inheritDoc}
    */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {

        ClassTypeValidationError error = null;

        // On a repeat visit within one context the stored result is returned without validating
        // again, which stops recursion through objects that refer back to this one.
        if (context.wasVisited(this)) {

            /*
             * Object was already visited, reuse stored details.
             */
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            /*
             * Object was NOT already visited.
             * Initialize visit and submit object to children.
             */
            context.setVisited(this);
            // The object was marked visited before this call, so a cycle reaching it during
            // attribute validation takes the branch above; the result is stored only after
            // validation finishes.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }


    /**
     * Validate this class.
     * @param context the validation context
     * @param version the nmversion for validation
     * @return class validation errors or <code>null</code> if validation is successful.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // Stays null here, since isSupportedBy returns true.
        ClassTypeValidationError error = null;

        if ( !isSupportedBy( version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion( version.format(3));
	    }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level errors and no keyed error map, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// ClassTypeEngine.add merges the class error and the attribute errors under this type id;
		// the result is null when validation succeeds.
		return ClassTypeEngine.add(typeId(), error,
		                         attributeValidationErrorList, emElementErrorsStr,
								validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {

        // The list stays null until an attribute reports an error; each add call returns the list
        // to carry forward.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
               Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));
        // Duration is validated with its null flag, so the engine can tell an unset duration from
        // a set one.
        errors = AttributeEngine.add(errors,
               Engine.instance._duration.validate(_duration, _durationNull, context, version));
        errors = AttributeEngine.add(errors,
               Engine.instance._wefUnt.validate(_wefUnt, context, version));




        return errors;
    }

	/**
	 * Creates a recursive copy of the current instance.
	 * @param context the context
	 * @return the copy
	 */
    public HotspotId deepCopy(final CopyContext context) {
        // The copy starts empty and is then filled attribute by attribute from this object.
        final HotspotId copy = new HotspotId();
        deepCopyAttributes(copy, context);
        return copy;
    }

	/**
	 * Deep-copy attributes.
	 * @param copy the object where attributes are to be deep-copied
	 * @param context the context
	 */
	protected void deepCopyAttributes(final HotspotId copy, final CopyContext context) {
		/* Attribute trafficVolumeId */
		copy._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
		/* Attribute duration */
			copy._duration = _duration;
			// Duration is copied by value together with its flag, so an unset duration stays unset
			// in the copy.
			copy._durationNull = _durationNull;
		/* Attribute wefUnt */
		copy._wefUnt = (Period) Engine.instance._wefUnt.deepCopy(_wefUnt, context);
	}


    /**
    * {@inheritDoc}
    */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair holds both objects, so comparing this object with two different objects gives
        // two separate visit records.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            /*
             * Object pair was already visited, reuse stored details.
             */
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            /*
             * Object pair was NOT already visited.
             * Compute current object diff. Recurse only when necessary (child
             * object type tag is identical, and cycle detection is needed).
             */
            context.setVisited(identityPair);
            // A null other side gives only a null delta: left false and right true, meaning this
            // side exists and the other is missing.
            if (o == null) {
                delta = new ClassTypeDelta();
                /* The null difference */
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different type ids give only a type id delta, and no attributes are compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
           } else {
                // The cast holds because the type ids matched in the branch above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((HotspotId) o, context);
                // A null list means no attribute differs, so the delta stays null for equal
                // objects.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
             }
            // Only a non-null delta is stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
       return delta;
    }


    /**
     * Calculates differences of attributes.
     * @param that the object to compare with
     * @param context the context
     * @return the list of attribute deltas (might be null)
     */
    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(final HotspotId that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by this class's type id.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            /* In absence of policy, compute delta on all attributes */
            deltas = AttributeEngine.add(deltas,
                   Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, context));
            // An unset duration is passed as null and a set one as a boxed Integer, so an unset
            // duration and a duration of 0 are seen as different.
            deltas = AttributeEngine.add(deltas,
                   Engine.instance._duration.delta(_durationNull ? null : Integer.valueOf(_duration), that._durationNull  ? null : Integer.valueOf(that._duration), context));
            deltas = AttributeEngine.add(deltas,
                   Engine.instance._wefUnt.delta(_wefUnt, that._wefUnt, context));
        } else {

            /* Use class policy */

            TypeDeltaAlgorithm algorithm;
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives; if it lists none, the result is null.
            if ( classPolicy.containsAttribute(Attributes.trafficVolumeId) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
                deltas = AttributeEngine.add(deltas,
                       Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, algorithm, context));
            }
            if ( classPolicy.containsAttribute(Attributes.duration) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                deltas = AttributeEngine.add(deltas,
                       Engine.instance._duration.delta(_durationNull ? null : Integer.valueOf(_duration), that._durationNull  ? null : Integer.valueOf(that._duration), algorithm, context));
            }
            if ( classPolicy.containsAttribute(Attributes.wefUnt) ) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wefUnt);
                deltas = AttributeEngine.add(deltas,
                       Engine.instance._wefUnt.delta(_wefUnt, that._wefUnt, algorithm, context));
            }
        }
        // Null when no compared attribute differs.
        return deltas;
    }
}
