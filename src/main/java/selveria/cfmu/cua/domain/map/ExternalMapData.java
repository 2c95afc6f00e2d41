package selveria.cfmu.cua.domain.map;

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
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * This class incorporates attributes shared between elements that carry
 * MAP data, such as the time of its last update.
 */
public abstract class ExternalMapData
     implements ModelClass
{
    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** The type identifier */
    public static final String TYPE_ID = "_map_ExternalMapData";

    /**
     * This enumeration is used as a facility for handling polymorphism
     */
    public static enum Discriminator
    {
        /**
         * Only the concrete subtypes are listed. This class's own TYPE_ID has no constant, which
         * is possible only because the class is abstract.
         */
        _map_FlightData,
        _dailyplan_DailyPlanGeoConfiguration
    }

    /**
     * Convenience method which determines the discriminator for a given
     * instance.
     *
     * @param object  the instance
     *
     * @return        the discriminator corresponding to the instance
     */
    public static Discriminator discriminator(ExternalMapData object) {
        // valueOf throws IllegalArgumentException for a type id not listed in Discriminator.
        return Discriminator.valueOf(object.typeId(ExternalMapData.class));
    }

    /**
     * Returns the type identifier of this class
     */
    public String typeId() {
        return ExternalMapData.TYPE_ID;
    }

    /**
     * Returns the delta identifier for this instance
     *
     * @return the delta identifier for this instance
     */
    public Object deltaId() { return this; }


    /**
     * Returns the type identifier, regardless of the invoking class
     */
    public String typeId(final Class<?> invokerClass) {
        // The invoker is ignored. The result is the dynamic typeId(), so subclasses' overrides
        // decide the answer.
        return typeId();
    }


    /**
     * Last computation of the MAP data.
     *
     * <p>This attribute is mandatory.
     */
    private DateTime _lastUpdate;

    /**
     * Sets the '<em><b>lastUpdate</b></em>' attribute.<br>
     * Updates the attribute value.
     *  
     *
     * @param value the new value for the '<em><b>lastUpdate</b></em>' attribute
     */
    public void setLastUpdate(final DateTime value) {
        _lastUpdate = value;
    }

    /**
     * Gets the '<em><b>lastUpdate</b></em>' attribute.<br>
     * Last computation of the MAP data.
     *
     * @return the '<em><b>lastUpdate</b></em>' attribute value<br>
     * <em>Note</em>: the value returned from this method is not guaranteed to be deep-copied.
     */
    public DateTime getLastUpdate() {
        return _lastUpdate;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // This always returns 0, so _lastUpdate never affects the hash. It stays consistent with
        // equals because every instance lands in the same bucket.
        int code = 0;

        return code;
    }



    /**
     * Compares the specified object with this instance for deep equality.
     *
     * @param obj     the instance to be compared with this instance for equality
     *
     * @return <code>true</code> if the specified object is strictly equal to this instance as defined by {@link #deepEquals(ComplexModelObject, EqualsContext) deepEquals}, <code>false</code> otherwise
     */
    @Override
    public final boolean equals(final Object obj) {
        // Equality is final and delegates to deepEquals with a fresh IEM context. Subclasses
        // change equality only through deepEquals. Objects that are not ComplexModelObject
        // instances are never equal.
        if (obj instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }



    /**
     * The version used when no version is given
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});


    /**
     * Validates this instance against the current version.
     *
     * @param  role  The role to use for the role correctness constraints when validating this class
     *
     * @return the validation errors on this instance
     */
    @Override
    public final ClassTypeValidationError validate(final String role) {
        // Omitting the version means validating against CURRENT_VERSION.
        return validate(role, CURRENT_VERSION);
    }


    /**
     * Validates this instance in the default validation context.
     *
     * @param  role  The role to use for the role correctness constraints when validating this class
     *
     * @return the validation errors on this instance
     */
    @Override
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }


    /**
     * Validates this instance against the current version.
     *
     * @param  context  is used to collect the validation errors on this instance and to control the severity of the class' attribute validation errors.
     *
     * @return the validation errors on this instance
     */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context) {
        // Omitting the version means validating against CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }


    /**
     * Validates this instance.
     *
     * @param  context  is used to collect the validation errors and to control the severity of the class's attribute validation errors
     * @param  version  the version with which to validate this class
     *
     * @return the validation errors on this instance
     */
    @Override
    public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);


    /**
     * Computes the difference between this instance and the object passed as parameter
     *
     * @param  obj  the object this instance is compared to
     *
     * @return the difference between this instance and the passed in object or <code>null</code> if the objects are identical
     */
    @Override
    public final ClassTypeDelta delta(final ModelObject obj) {
        // A fresh DeltaContext is created on every call, so no visited pairs or policies carry
        // over between calls.
        return (ClassTypeDelta) delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }


    /**
     * Compares the specified object with this instance for deep equality.
     *
     * @param obj      instance to be compared with this instance for equality
     * @param context  equality context
     *
     * @return <code>true</code> if the specified object is deeply equal to this instance as defined by the 
     *                           deepEquals methods of the object's attributes, <code>false</code> otherwise
     */
    public boolean deepEquals(final ComplexModelObject obj, EqualsContext context) {
        boolean equals = (this == obj);

        // There is no superclass state, so only _lastUpdate is compared. Subclasses add their own
        // attributes on top of this check.
        if (!equals && obj instanceof ExternalMapData) {
            ExternalMapData that = (ExternalMapData)obj;
            equals = Engine.instance._lastUpdate.deepEquals(_lastUpdate, that._lastUpdate, context);
        }

        return equals;
    }



    /**
     * Validates this class.
     *
     * @param  context  is used to collect the validation errors and to control the severity of the class's attribute validation errors
     * @param  version  the version with which to validate this class
     *
     * @return the validation errors on this instance. This function is called by the sub-class' implementation.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // An unsupported version produces an error, but attribute validation still runs and its
        // errors are merged in.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Validates this instance's attributes. This is a support function used in combination with function #validateClass().
     *
     * @param  context  is used to collect the validation errors and to control the severity of the class's attribute validation errors
     * @param  version  the version with which to validate this class
     *
     * @return the instance's validation errors or null in case the attributes are valid
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._lastUpdate.validate(_lastUpdate, context, version));

        return errors;
    }

    /**
     * Deep copies this instance's attributes.
     *
     * @param  copy     the copy to be populated
     * @param  context  the copy context to use
     */
    protected void deepCopyAttributes(final ExternalMapData copy, final CopyContext context) {
        // There is no superclass to call here. Subclasses must invoke this from their own
        // deepCopyAttributes.
        copy._lastUpdate = (DateTime) Engine.instance._lastUpdate.deepCopy(_lastUpdate, context);
    }


    /**
     * Computes the difference between this instance's attribute(s) and the given object passed as parameter.
     *
     * @param  that     the object to be compared to the instance
     * @param  context  the context to use
     *
     * @return a list of the differences between the attributes of this instance and the given object passed to this instance or <code>null</code>
     *         if the object's attributes were found identical
     */
    protected List<AttributeDelta> deltaAttributes(final ExternalMapData that, final DeltaContext context) {
        // Starting from null means a null result signals that no attribute differs.
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(ExternalMapData.TYPE_ID);

        // With no policy, lastUpdate is compared by default. With a policy, it is compared only
        // when the policy lists it.
        if (classPolicy == null) {
            // No class policy: deltas assessed using the default algorithms

            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, context));
        }
        else if (classPolicy.containsAttribute(Attributes.lastUpdate)) {
            // The policy's own algorithm for this attribute replaces the default comparison.
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.lastUpdate);
            deltas = AttributeEngine.add(deltas, Engine.instance._lastUpdate.delta(_lastUpdate, that._lastUpdate, algorithm, context));
        }

        return deltas;
    }



    /**
     * Contains all the attributes of the class
     */
    public static enum Attributes
        implements Versioned
    {
        lastUpdate;

        /**
         * Indicates whether this enum constant is supported by the specified version.
         *
         * @return <code>true</code> if the enum constant is supported, <code>false</code> otherwise
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }


    /**
     * Tests if the type is supported by a given version
     * 
     * @param version
     * @return <code>true</code> if the version can be processed, <code>false</code> otherwise
     */
    public boolean isSupportedBy(final NMVersion version) {
        // Always true, so the version check in validateClass never fires unless a subclass
        // overrides this.
        return true;
    }


    public static class Engine
         extends ClassEngine
    {
        /**
         * Singleton instance
         */
        public  static final Engine instance = new Engine(ExternalMapData.class, true, false);

        /**
         * The lastUpdate attribute engine
         */
        public AttributeEngine<ExternalMapData.Attributes> _lastUpdate;

        /**
         * Constructor
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw Class cast adapts the wildcard type to the ClassEngine constructor's
            // parameter.
            super((Class) type, isAbstract, isFinal);
        }


        /**
         * {@inheritDoc}
         */
        @Override
        protected void initialise() {
            // The base setup runs before this class's attribute engine is added.
            super.initialise();

            // The validation contexts affecting the attribute
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            // lastUpdate is a nested class type, so copy, equality, delta and validation recurse
            // through DateTime's engine.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

            // The true flag matches lastUpdate being mandatory. The empty maps mean no
            // context-specific engine or optionality applies.
            _lastUpdate = new AttributeEngine<ExternalMapData.Attributes>(ExternalMapData.Attributes.lastUpdate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


        /**
         * This class is abstract
         */
        @Override
        public ExternalMapData create() {
            // This class is abstract, so only subclass engines can create instances.
            throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.map.ExternalMapData\\'");
        }
    }

}
