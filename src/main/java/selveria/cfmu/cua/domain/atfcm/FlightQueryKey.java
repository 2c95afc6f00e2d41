package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A key of three attributes: aircraftId, adepId and iobdt. Each is compared, validated, copied and
 * diffed through its AttributeEngine in Engine.instance. Adding a field therefore means adding it
 * to Attributes, to Engine.initialise, and to each of those methods.
 */
public class FlightQueryKey implements ModelClass {

    // Attribute Declarations
	private java.lang.String _aircraftId;


	private java.lang.String _adepId;


	private selveria.cfmu.cua.domain.DateTime _iobdt;

	/**
	 * The attributes of the FlightQueryKey.
	*/
	public enum Attributes implements Versioned {
			aircraftId,
			adepId,
			iobdt,
		;

        /**
         * Used to determine if the content model implemented represents the
         * currently supported version.
         *
         * @param nmVersion The NMVersion to check.
         * @return True if the technology supports the specified version.
         */
		public boolean isSupportedBy(NMVersion nmVersion) {
			return true;
		}
	};

    private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_FlightQueryKey";

	/**
	 * Gets the scoped java unique type identifier for this type.
	 *
	 * @return The java unique type identifier.
	 */
	public String typeId() {
		return TYPE_ID;
	}

	/**
	 * Gets a reference to the object used to calculate the delta.
	 *
	 * @return A reference to the object used to calculate the delta.
	 */
	public Object deltaId() {
		return this;
	}

    /**
     * Gets the version-independent type-identifier.
     *
     * @param invokerClass The classname of the class calling this method.
     * @return The type-identifier of the ModelObject type.
     */
    public String typeId(Class<?> invokerClass) {
        return this.typeId();
    }

	/**
	 * The value is stored as given, including null; nothing is checked until validate runs.
	 */
	public void setAircraftId(java.lang.String aircraftId) {
		this._aircraftId = aircraftId;
	}

	/**
	 * Retrieves the state of the aircraftId of the
	 * FlightQueryKey.
	 *
	 * @return The aircraftId value.
	 */
	public java.lang.String getAircraftId() {
		return _aircraftId;
	}

	public void setAdepId(java.lang.String adepId) {
		this._adepId = adepId;
	}

	/**
	 * Retrieves the state of the adepId of the
	 * FlightQueryKey.
	 *
	 * @return The adepId value.
	 */
	public java.lang.String getAdepId() {
		return _adepId;
	}

	public void setIobdt(selveria.cfmu.cua.domain.DateTime iobdt) {
		this._iobdt = iobdt;
	}

	/**
	 * Retrieves the state of the iobdt of the
	 * FlightQueryKey.
	 *
	 * @return The iobdt value.
	 */
	public selveria.cfmu.cua.domain.DateTime getIobdt() {
		return _iobdt;
	}

	  @Override
	public int hashCode() {
		// The same value is returned for every key. This stays consistent with equals whatever the
		// field values are, but every key lands in one hash bucket, so hash-based collections
		// degrade to linear scans.
		int code = 0;
		return code;
	}

	  @Override
	public final boolean equals(Object other) {
        boolean result;

        // Each call uses a fresh EqualsContext, and an object that is not a ComplexModelObject is
        // never equal. equals is final, so subclasses change equality only through deepEquals.
        if (other instanceof ComplexModelObject) {
            result = deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            result = false;
        }

        return result;
	}

	/**
	 * This is the version used by the overloads that take no NMVersion.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    /**
     * Validates the FlightQueryKey against the current version.
     *
     * @param applicationRole The application role to validate for.
     * @return ClassTypeValidationError The class validation error for this object.
     *
     */
      @Override
	public final ClassTypeValidationError validate(String applicationRole) {
		return validate(applicationRole, CURRENT_VERSION);
	}

	/**
	 * Validates this ClassTypeObject.
	 *
	 * @param applicationRole The application role passed to the ValidateContext.
     * @param nmVersion The NMVersion to use for version-based validation.
	 * @return ClassTypeValidationError The class validation error for this object.
	 */
	  @Override
	public final ClassTypeValidationError validate(String applicationRole, NMVersion nmVersion) {
        ValidateContext validateContext = new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, applicationRole);
        return validate(validateContext, nmVersion);
	}

    /**
	 * Validates this ClassTypeObject.
	 *
	 * @param context The ValidateContext for the object.
	 * @return ClassTypeValidationError The class validation error for this object.
	 */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
	 * Compares the values of this FlightQueryKey with
	 * the values of another, returning their differences.
	 *
	 * @param other The FlightQueryKey with
	 * which to compare values.
	 * <p><code>other</code> can be <code>null</null>.</p>
	 * @return The class delta of <code>this</code> and <code>other</code>.
	 * <ul>
	 * <li>If the difference for a particular property cannot be determined,
	 * the property will not be populated in the delta</li>
	 * <li>If the same property of the two objects has the same value,
	 * the property will not be populated in the delta.</li>
	 * <li>If there are no properties with differences in the result,
	 * the result returned is null</li>
	 * </ul>
	 */
	  @Override
	public final ClassTypeDelta delta(ModelObject other) {
		return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}


	/**
	 * Performs a deep copy operation on the FlightQueryKey.
	 *
	 * @return A new FlightQueryKey object with copied values.
	 */
	  @Override
	public FlightQueryKey copy() {
		// A fresh CopyContext is used per call, so nothing is shared with other copies.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject other, EqualsContext context) {
        // Identity short-circuits before any attribute is compared.
        boolean result = this == other;

        if (!result) {
            if (other instanceof FlightQueryKey) {
                FlightQueryKey that = (FlightQueryKey)other;

                // && stops at the first differing attribute, in the order aircraftId, adepId,
                // iobdt. This relies on Engine.instance having run initialise, since the attribute
                // engines are assigned only there.
                result = Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
                    && Engine.instance._adepId.deepEquals(this._adepId, that._adepId, context)
                    && Engine.instance._iobdt.deepEquals(this._iobdt, that._iobdt, context);
            }
        }
        return result;
	}

    /**
	 * Validates this ClassTypeObject.
	 *
	 * The convention is that validateClass(ValidateContext, NMVersion) should
	 * be used as specialisations of this method.
	 *
	 * @param context The ValidateContext for the object.
     * @param nmVersion The NMVersion to use for version-based validation.
	 * @return ClassTypeValidationError The class validation error for this object.
	 */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
        ClassTypeValidationError result = null;
        // A repeated visit within one context returns the result stored for this object instead of
        // validating it again.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked before validateClass runs, so a reference back to this object
            // during validation is seen as already visited and is not validated recursively.
            context.setVisited(this);
            result = validateClass(context, nmVersion);
            context.setVisitedDetails(this, result);
        }
        return result;
    }


	/**
	 * Validates this ClassTypeObject.
	 *
	 * @param context The ValidateContext for the object.
	 * @param nmVersion The NMVersion to use for version-based validation.
	 * @return ClassTypeValidationError The class validation error for this object.
	 */

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError result = null;
		// isSupportedBy always returns true here, so this branch only fires when a subclass
		// overrides it, and nmVersion must then be non-null.
		if (!isSupportedBy(nmVersion)) {
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(nmVersion.format(3));
		}

		List<AttributeValidationError> attributeValidationErrorList
				= validateAttributes(context, nmVersion);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr
                                     , validationErrorsStr);
		return result;
	}

     /**
     * Obtains the attribute validation errors for this ClassTypeObject and its attribute
     * values.
     *
     * @param context The ValidateContext for the object.
     * @param nmVersion The NMVersion to use for version-based validation.
     * @return List&lt;ValidationError&gt; - null if valid.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion nmVersion) {
        List<AttributeValidationError> errors = null;

        // Errors accumulate in attribute order: aircraftId, then adepId, then iobdt. The list
        // stays null when all three pass.
        errors = AttributeEngine.add(errors,
                Engine.instance._aircraftId.validate(_aircraftId, context, nmVersion));
        errors = AttributeEngine.add(errors,
                Engine.instance._adepId.validate(_adepId, context, nmVersion));
        errors = AttributeEngine.add(errors,
                Engine.instance._iobdt.validate(_iobdt, context, nmVersion));

        return errors;
    }

	/**
	 * Performs a deep copy of this object.
	 *
	 * @param context The CopyContext for the copy.
	 * @return A new FlightQueryKey object with copied values.
	 */
	  @Override
	public FlightQueryKey deepCopy(CopyContext context) {
		// This builds a plain new instance rather than calling Engine.create, so a subclass that
		// needs its own type must override deepCopy.
		FlightQueryKey copy = new FlightQueryKey();
		deepCopyAttributes(copy, context);
		return copy;
	}

	/**
	 * Performs a deep copy of the attributes of this object.
	 *
	 * @param copy The FlightQueryKey object to copy to.
	 * @param context The CopyContext for the copy.
	 */
	protected void deepCopyAttributes(FlightQueryKey copy, CopyContext context) {
        // Each attribute engine returns Object. The casts assume the copy keeps the attribute's
        // declared type.
        copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        copy._adepId = (String) Engine.instance._adepId.deepCopy(_adepId, context);
        copy._iobdt = (DateTime) Engine.instance._iobdt.deepCopy(_iobdt, context);
	}

    /**
     * Method used by engines to calculate differences.
     * <p>non-private to allow sub-types.</p>
     *
     * @param other The other ModelObject to compare.
     * @param context The DeltaContext
     * @return Delta results.
     */
	@Override
	public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Identity-Visited?
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        // The same (this, other) pair seen earlier in this context returns its stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // this is never null, so left is FALSE and right is TRUE: only the right side is null.
            if (other == null) { // Null?
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(other.typeId())) { // Type?
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FlightQueryKey)other, context);
                // A null list means no attribute differs, so delta stays null, which means "no
                // difference".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
	}

    /**
	 * Generates the differences between the attributes of this object and another.
	 *
	 * @param other The FlightQueryKey with
	 * which to compare values.
	 * <p><code>other</code> is always <code>non-null</null>.</p>
     * @param context The DeltaContext for the object.
     * @return List&lt;AttributeDelta&gt; of the differences between concrete attributes of this object
     *         and those of the object being compared. If there are no differences, <code>null</code> is returned.
	 */
	protected List<AttributeDelta> deltaAttributes(FlightQueryKey other, DeltaContext context) {

        List<AttributeDelta> deltaList = null;
        ClassDeltaPolicy classPolicy
                = context.getPolicy("_atfcm_FlightQueryKey");
        // Without a policy, all three attributes are compared using their default algorithms.
        if (classPolicy == null) {
            deltaList = AttributeEngine.add(deltaList,
                    Engine.instance._aircraftId.delta(_aircraftId, other._aircraftId, context));
            deltaList = AttributeEngine.add(deltaList,
                    Engine.instance._adepId.delta(_adepId, other._adepId, context));
            deltaList = AttributeEngine.add(deltaList,
                    Engine.instance._iobdt.delta(_iobdt, other._iobdt, context));
        } else {
            // With a policy, any attribute it does not list is skipped entirely, and listed ones
            // use the algorithm the policy supplies.
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {
                TypeDeltaAlgorithm classDeltaAttributePolicy
                        = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltaList = AttributeEngine.add(deltaList,
                        Engine.instance._aircraftId.delta(_aircraftId, other._aircraftId, classDeltaAttributePolicy, context));
            }
            if (classPolicy.containsAttribute(Attributes.adepId)) {
                TypeDeltaAlgorithm classDeltaAttributePolicy
                        = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
                deltaList = AttributeEngine.add(deltaList,
                        Engine.instance._adepId.delta(_adepId, other._adepId, classDeltaAttributePolicy, context));
            }
            if (classPolicy.containsAttribute(Attributes.iobdt)) {
                TypeDeltaAlgorithm classDeltaAttributePolicy
                        = classPolicy.getTypeDeltaAlgorithm(Attributes.iobdt);
                deltaList = AttributeEngine.add(deltaList,
                        Engine.instance._iobdt.delta(_iobdt, other._iobdt, classDeltaAttributePolicy, context));
            }
        }
        return deltaList;
	}

	/**
	 * Used to determine if the content model implemented represents the
	 * currently supported version.
	 *
	 * @param nmVersion The NMVersion to check.
	 * @return True if the technology supports the specified version.
	 */
	public boolean isSupportedBy(NMVersion nmVersion) {
		return true;
	}

    /**
     * Class for managing values within the FlightQueryKey class.
     */
    public static class Engine
            extends ClassEngine {
        /**
         * Single instance of the Engine for this class.
         */
        public static final Engine instance = new Engine(FlightQueryKey.class, false, false);

        /**
         * These fields are null until initialise assigns them, and deepEquals, validate, deepCopy
         * and delta all dereference them.
         */
        public AttributeEngine<Attributes> _aircraftId;
        public AttributeEngine<Attributes> _adepId;
        public AttributeEngine<Attributes> _iobdt;

        /**
         * Constructs an Engine for checking, cloning and determining differences of
         * FlightQueryKey objects.
         *
         * @param type The class of object managed by this engine.
         * @param isAbstract Indicates that instances cannot be created.
         * @param isFinal Indicates that there cannot be a subType defined.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Instantiates the engines for the attributes.
         */
        @Override
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> minimumApplicationContexts;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>  applicationContextDelta;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> applicationContextOptionality;

            // Shared by all attribute engines
            minimumApplicationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // defaultEngine is reassigned before each attribute, and each AttributeEngine takes
            // the value assigned just before it. Reordering these blocks would pair attributes
            // with the wrong type engine.
            TypeEngine defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance);
            // Fresh, empty maps are created for each attribute, so no two attribute engines share
            // a map.
            applicationContextDelta = new HashMap
                    <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            applicationContextOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _aircraftId = new AttributeEngine<Attributes>(
                    Attributes.aircraftId, false, defaultEngine,
                    applicationContextDelta, applicationContextOptionality
                    , minimumApplicationContexts);
            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            applicationContextDelta = new HashMap
                    <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            applicationContextOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _adepId = new AttributeEngine<Attributes>(
                    Attributes.adepId, true, defaultEngine,
                    applicationContextDelta, applicationContextOptionality
                    , minimumApplicationContexts);
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            applicationContextDelta = new HashMap
                    <selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            applicationContextOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _iobdt = new AttributeEngine<Attributes>(
                    Attributes.iobdt, true, defaultEngine,
                    applicationContextDelta, applicationContextOptionality
                    , minimumApplicationContexts);
        }

        /**
		 * Creates an empty ClassTypeObject.
		 *
		 * @return The empty ClassTypeObject.
		 */
      @Override
        public FlightQueryKey create() {
            // The new key has every attribute null.
            return new FlightQueryKey();
        }
    }

}
