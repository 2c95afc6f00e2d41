/*
 * Models a log event that carries a country identifier and a country name on top of the fields
 * inherited from LogEvent, and gives it equality, copying, validation and delta comparison. Each
 * operation lets LogEvent handle the inherited part first, then treats countryId and name through
 * the AttributeEngine objects held by the nested Engine singleton. Validation and delta results
 * are cached in the context passed in, keyed by this object or by the compared pair, so shared or
 * cyclic graphs are visited once. The Engine's attribute engines are built in initialise, which
 * must have run before any of these operations reach them.
 */
package selveria.cfmu.flight.iem.safa;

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

import java.util.List;
import java.util.Map;

public  class CountryLogEvent extends LogEvent {
    private static final long  serialVersionUID = 1L;

    /**
     * Names every attribute, inherited ones first, so that delta policies can refer to them; each
     * is supported by all versions.
     */
    public enum Attributes implements Versioned {
    // inherited attributes
    id,
    source,
    type,
    timestamp,
    // class attributes.
    countryId,
    name,
    ; 

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    @Override public String typeId()
    {
        return TYPE_ID;
    }

    @Override public Object deltaId()
    {
        return this;
    }

    @Override public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID for this class and for its direct superclass LogEvent; any other invoker
        // class is passed up to LogEvent.
        return (invokerClass == CountryLogEvent.class || invokerClass == CountryLogEvent.class.getSuperclass())
               ? TYPE_ID
               : super.typeId(invokerClass);
    }
    /**
     * Sets countryId.
     * @param countryId the country identifier
     */
    public void setCountryId(String countryId) {
        _countryId = countryId;
    }

    /**
     * Retrieves countryId.
     * @return the country identifier, or null if not known.
     */
    public String getCountryId() {
        return _countryId;
    }
    /**
     * Internal reference to countryId.
     */
    private String _countryId;
    /**
     * Sets name.
     * @param name the country name
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Retrieves name.
     * @return the country name, or null if not known.
     */
    public String getName() {
        return _name;
    }
    /**
     * Internal reference to name.
     */
    private String _name;

    /**
     * Overrides default hashCode.
     */

    @Override public int hashCode() 
    {
        // Only the inherited hash is used, so countryId and name do not change it.
        int code = super.hashCode();

        return code;
    }

    /**
     * Copy.
     */
    @Override public CountryLogEvent copy()
    {
        // Copies through a fresh IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Overrides default equals.
     */
    @Override public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal without further work.
        boolean equals = (this == o);

        // The inherited fields must match and o must be a CountryLogEvent before the added fields
        // are compared; otherwise the result stays false.
        if (!equals && super.deepEquals(o, context) && o instanceof CountryLogEvent) {
            CountryLogEvent that = (CountryLogEvent)o;

            // Each field is compared by its own attribute engine, with the shared context passed
            // on.
            equals =
                   Engine.instance._countryId.deepEquals(_countryId, that._countryId, context)
                  && Engine.instance._name.deepEquals(_name, that._name, context)
                  ;
        }

        return equals;
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)
     */
    @Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A repeat visit of this object in one context returns the cached result, null included,
        // so each object is validated once per context.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a cycle leading back to this object reads the
            // cache instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validation.
     */
    @Override protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Starts from LogEvent's own check, then merges in the errors for countryId and name under
        // this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element or grouped errors are produced for this class, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Helper method to validate attributes.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // Starts with no list; each attribute's validation result is handed to AttributeEngine.add
        // with the list so far, countryId first and then name.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._countryId.validate(_countryId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        return errors;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    @Override public CountryLogEvent deepCopy(CopyContext context)
    {
        CountryLogEvent copy = new CountryLogEvent();

        // Fills the new instance, inherited attributes first, using the same context.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(CountryLogEvent copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        copy._countryId = (java.lang.String)Engine.instance._countryId.deepCopy(_countryId, context);
        copy._name = (java.lang.String)Engine.instance._name.deepCopy(_name, context);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta
     */
    @Override public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        // Uses the same pair caching as the validation, so comparing the same two objects again
        // returns the stored delta.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side yields only a null delta: left FALSE for this object, right TRUE
            // for the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast is reached only when the type ids match. The attribute deltas are
                // gathered, inherited ones first; a null list means no difference, and delta then
                // stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CountryLogEvent)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a difference that was found is cached, so an equal pair is compared again on a
            // later call.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    /**
     * Helper method to compare attributes.
     */
    protected List<AttributeDelta> deltaAttributes(CountryLogEvent that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered for this type id narrows which of the class's own attributes are
        // compared, and how.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        // Without a policy, both countryId and name are compared with their engine's default
        // delta.
        if (classPolicy == null) {
        

            deltas =
                   AttributeEngine.add(deltas, Engine.instance._countryId.delta(_countryId, that._countryId, context));

            deltas =
                   AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
        }
        else {
        

            // With a policy, an attribute is compared only if the policy contains it, using the
            // algorithm the policy supplies; for example, a policy that holds only name leaves
            // countryId differences unreported.
            if (classPolicy.containsAttribute(Attributes.countryId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countryId);

                deltas =
                       AttributeEngine.add(deltas, Engine.instance._countryId.delta(_countryId, that._countryId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);

                deltas =
                       AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * @see ModelObject#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    @Override public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * typeId for CountryLogEvent
     */
    public static final String TYPE_ID = "flight_safa_CountryLogEvent";


    /**
     * ClassTypeEngine responsible for CountryLogEvent.
     */
    public static class Engine extends LogEvent.Engine {
        /**
         * CountryLogEventEngine single instance.
         */
        public static final Engine instance = new Engine(CountryLogEvent.class, false, false);

        /**
         * Constructor.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The singleton passes false for both isAbstract and isFinal.
            super(type, isAbstract, isFinal);
        }

        @Override protected void initialise()
        {
            // Runs LogEvent's initialisation first, so the inherited attribute engines exist
            // before the class's own ones are added.
            super.initialise();

            /* _countryId initialisation */
            // the affecting contexts set is shared by all attributes
            java.util.HashSet<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();

            // countryId defaults to the CountryId typedef; no context-specific engines or
            // optionality entries are added to the maps below.
            TypeEngine defaultEngine = new TypedefTypeEngine(CountryIdEngine.instance);

            java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

            // The affectingContexts set created above is handed to both attribute engines, while
            // each engine gets its own contextual maps.
            _countryId = new AttributeEngine<Attributes>(Attributes.countryId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            /* _name initialisation */
            defaultEngine = new TypedefTypeEngine(CountryNameEngine.instance);

            // Fresh maps, so name does not share countryId's contextual engines or optionality.
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();

            _name = new AttributeEngine<Attributes>(Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override public CountryLogEvent create()
        {
            // Lets the generic engine create empty instances of this class.
            return new CountryLogEvent();
        }


        /**
         * AttributeEngine for countryId.
         */
        public AttributeEngine<Attributes> _countryId;

        /**
         * AttributeEngine for name.
         */
        public AttributeEngine<Attributes> _name;

    }
}
