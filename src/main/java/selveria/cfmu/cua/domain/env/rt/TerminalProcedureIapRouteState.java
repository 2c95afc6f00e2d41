/*
 * Model object for a terminal procedure route state that adds three attributes to the inherited
 * route state: an initial approach fix header, a category string and an nmId string. Each
 * operation first runs the superclass version for the inherited attributes, then applies this
 * class's three attribute engines, reached through Engine.instance, to its own fields. Equality,
 * validation, copying and delta all follow this super-then-own order. Validation and delta keep
 * visited records in their contexts, so cycles reuse stored results. The nested Engine extends the
 * superclass engine and builds the three attribute engines in initialise, after the inherited
 * ones.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public  class TerminalProcedureIapRouteState
    extends TerminalProcedureRouteState
{

    @Override
    public String typeId()
    {
        // This subclass's own type id, which delta compares against the other object's id.
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // A caller resolving from this class or from its direct superclass,
        // TerminalProcedureRouteState, gets "_env_rt_TerminalProcedureIapRouteState". Any other
        // invoker class is resolved by the superclass.
        if ( (invokerClass == TerminalProcedureIapRouteState.class) || (invokerClass == TerminalProcedureIapRouteState.class.getSuperclass()) ) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /* Constructor */
    public TerminalProcedureIapRouteState()
    {
        // The superclass constructor sets up the inherited state, and the three fields of this
        // class start as null.
        super();
    }

    /**
     * Sets the initialApproachFix
     *
     * @param value the new value of attribute initialApproachFix
     */
    public void setInitialApproachFix(EnvObjectHeader value)
    {
        // Stored as given, with no check; validation happens later through the attribute engine.
        _initialApproachFix = value;
    }

    /**
     * Gets the initialApproachFix
     *
     * @return the value of attribute initialApproachFix
     */
    public EnvObjectHeader getInitialApproachFix()
    {
        return _initialApproachFix;
    }

    /**
     * Sets the category
     *
     * @param value the new value of attribute category
     */
    public void setCategory(String value)
    {
        // Stored as given; a null or empty value is accepted here.
        _category = value;
    }

    /**
     * Gets the category
     *
     * @return the value of attribute category
     */
    public String getCategory()
    {
        return _category;
    }

    /**
     * Sets the nmId
     *
     * @param value the new value of attribute nmId
     */
    public void setNmId(String value)
    {
        // Stored as given; a null or empty value is accepted here.
        _nmId = value;
    }

    /**
     * Gets the nmId
     *
     * @return the value of attribute nmId
     */
    public String getNmId()
    {
        return _nmId;
    }

    /**
     * Overriding default hashCode method to be in line with equals method
     *
     * @return the hashCode integer
     */
    public int hashCode()
    {
        // Only the inherited hash is used and the three fields here do not affect it. This still
        // agrees with deepEquals, because equal objects must first be equal in the superclass
        // comparison.
        int code = super.hashCode();
        return code;
    }

    public TerminalProcedureIapRouteState copy()
    {
        // Creates a fresh IEM copy context and returns this subclass type.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compare this object to another object of the same type: the inherited attributes must be equal, then the
     * attributes of this class are compared one by one.
     *
     * @param o object to compare.
     * @param context equals context
     * @return boolean - true if this object is equivalent to the supplied object.
     * @see selveria.cfmu.common.em.ModelObject
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // deep comparisons of this object and object o
        boolean equals = (this == o);

        // The same instance is equal without calling super; otherwise the superclass comparison
        // must pass first, and if it fails the three fields are never compared.
        if (!equals && super.deepEquals(o, context)) {
            // Unless o is this subclass, equals stays false even when the inherited attributes
            // match.
            boolean isSameType = (o instanceof TerminalProcedureIapRouteState);

            if (isSameType) {
                TerminalProcedureIapRouteState that = (TerminalProcedureIapRouteState) o;
                // The fields are compared in the order fix, category, nmId, and && stops at the
                // first mismatch, so the later engines are not called.
                equals =
                       Engine.instance._initialApproachFix.deepEquals(_initialApproachFix,
                                                                      that._initialApproachFix,
                                                                      context) &&
                           Engine.instance._category.deepEquals(_category,
                                                                that._category,
                                                                context) &&
                           Engine.instance._nmId.deepEquals(_nmId,
                                                            that._nmId,
                                                            context);

            }

        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion        version)
    {
        ClassTypeValidationError error = null;

        // A repeated visit returns the stored result instead of validating again.
        if (context.wasVisited(this)) {
            error = context.<ClassTypeValidationError>getVisitedDetails(this);
        } else {
            // The object is marked as visited before validating, so a path that leads back here
            // hits the branch above instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, which may be null, for later visits.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class level constraints.
     *
     * @param context validation context
     * @param version NMVersion   which is used to validate the data
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Inherited validation runs first, and its result is the starting error to which this
        // class's attribute errors are added.
        ClassTypeValidationError error =  super.validateClass(context, version);

        // This class's own attributes are validated even when the superclass reported errors.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        //no Rule by default
        final String[] emElementErrorsStr = null;
        //no errors by default
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // The inherited error and this class's attribute errors are passed to ClassTypeEngine.add
        // under this subclass's type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    //validate all attributes of the class

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors;

        // The list starts as null and each AttributeEngine.add call receives the list built so
        // far.
        errors = null;

        // Attributes are validated in a fixed order: fix, then category, then nmId.
        errors =
         AttributeEngine.add(errors,
                             Engine.instance._initialApproachFix.validate(_initialApproachFix,
                                                                          context,
                                                                          version));
        errors =
         AttributeEngine.add(errors,
                             Engine.instance._category.validate(_category,
                                                                context,
                                                                version));
        errors =
         AttributeEngine.add(errors,
                             Engine.instance._nmId.validate(_nmId,
                                                            context,
                                                            version));

        return errors;
    }

    /**
     * Deep copy this object.
     *
     * @param context copy context
     * @return TerminalProcedureIapRouteState - copy of this object
     */
    public TerminalProcedureIapRouteState deepCopy(CopyContext context)
    {
        // The new instance is filled with both the inherited fields and this class's fields by
        // deepCopyAttributes.
        TerminalProcedureIapRouteState copy = new TerminalProcedureIapRouteState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copy the attributes of the class for deepCopy method
     *
     * @param copy the target object to copy
     * @param context the copy context
     */
    protected void deepCopyAttributes(TerminalProcedureIapRouteState copy, CopyContext context)
    {
        // Inherited fields are copied first through the superclass.
        super.deepCopyAttributes(copy, context);
        // The header is copied through its attribute engine, which wraps the EnvObjectHeader class
        // engine, and is cast back.
        copy._initialApproachFix = (EnvObjectHeader) Engine.instance._initialApproachFix.deepCopy(_initialApproachFix, context);
        // Both strings are copied through their string attribute engines.
        copy._category = (String) Engine.instance._category.deepCopy(_category, context);
        copy._nmId = (String) Engine.instance._nmId.deepCopy(_nmId, context);
    }

    /**
     * Compare this object to another object of the same type. Already visited pairs are tracked in the delta context
     * so that recursive cycles within the model are handled.
     *
     * @param o object to compare.
     * @param context delta context
     * @return ClassTypeDelta, or null when there is no difference
     * @see selveria.cfmu.common.em.ModelObject
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited record is keyed on this pair of objects; a pair that was already seen
        // returns the details the context holds for it.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null argument yields a delta whose null flag goes from FALSE on this side to TRUE
            // on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                // When o.typeId() is anything other than "_env_rt_TerminalProcedureIapRouteState",
                // only typeIdDelta is set, and no attributes, inherited or own, are compared.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // The type ids match, so o is cast and compared on both the inherited
                    // attributes and this class's attributes.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((TerminalProcedureIapRouteState) o, context);

                    // A null list means that nothing differs, so the method returns null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored, so equal pairs keep no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * update the list of attributes that are different from those of o
     *
     * @param that the Object to be compared to
     * @param context delta context
     * @return list of attribute deltas
     */
    protected List<AttributeDelta> deltaAttributes(TerminalProcedureIapRouteState that, DeltaContext context)
    {
        // Starts from the superclass's attribute deltas; the deltas for this class's fields are
        // appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up under this subclass's type id; without one, all three fields are
        // compared using their default algorithms.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TerminalProcedureIapRouteState.TYPE_ID);
        if (classPolicy == null) {
            deltas =
            AttributeEngine.add(deltas,
                                Engine.instance._initialApproachFix.delta(_initialApproachFix,
                                                                          that._initialApproachFix,
                                                                          context));
            deltas =
            AttributeEngine.add(deltas,
                                Engine.instance._category.delta(_category,
                                                                that._category,
                                                                context));
            deltas =
            AttributeEngine.add(deltas,
                                Engine.instance._nmId.delta(_nmId,
                                                            that._nmId,
                                                            context));
        } else {
            // With a policy, each field is compared only if the policy lists it, using the
            // algorithm it names; for example, a policy that lists only category compares category
            // alone and skips fix and nmId.
            if (classPolicy.containsAttribute(Attributes.initialApproachFix)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.initialApproachFix);
                deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._initialApproachFix.delta(_initialApproachFix,
                                                                              that._initialApproachFix,
                                                                              algorithm,
                                                                              context));
            }
            if (classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._category.delta(_category,
                                                                    that._category,
                                                                    algorithm,
                                                                    context));
            }
            if (classPolicy.containsAttribute(Attributes.nmId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nmId);
                deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._nmId.delta(_nmId,
                                                                that._nmId,
                                                                algorithm,
                                                                context));
            }
        }
        return deltas;
    }

    /** List of attributes name for the class */
    public static enum Attributes implements Versioned
    {
        /**
         * The inherited attribute names come before this class's own; only the last three,
         * initialApproachFix, category and nmId, are used by the engine and delta code here.
         */
        period,
        completeTrack,
        completeRouteSegmentUuids,
        restrictions,
        trackPortionsDown,
        trackPortionsUp,
        autoDSTChangeEnabled,
        vlPortions,
        length,
        note,
        aerodrome,
        aerodromeRunways,
        connectingPoints,
        aircraftTypeRestricted,
        connectedToAllRunways,
        synonyms,
        virtualLength,
        initialApproachFix,
        category,
        nmId;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every version supports each attribute.
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        // Every version supports this class, so it adds no unsupported-version condition of its
        // own.
        return true;
    }

    /**  the type Id for the class */
    public static final String TYPE_ID = "_env_rt_TerminalProcedureIapRouteState";
    private static final long serialVersionUID = 1L;

    /**
     * Header value compared, copied and validated through a class engine rather than a string
     * engine.
     */
    private EnvObjectHeader _initialApproachFix;
    private String _category;
    private String _nmId;

    /** Engine instance for the class */
    public static class Engine
        extends TerminalProcedureRouteState.Engine
    {
        /** Class engine instance */
        public static final Engine instance = new Engine(TerminalProcedureIapRouteState.class, false, false);
        
        /**
         * Attribute engines for the three fields, null until initialise assigns them; all of this
         * class's per-field operations depend on them.
         */
        public AttributeEngine<Attributes> _initialApproachFix;        
        public AttributeEngine<Attributes> _category;        
        public AttributeEngine<Attributes> _nmId;        

        /** Create a new ClassEngine */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Passes the class and its flags to the superclass engine.
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The inherited attribute engines are built first, before this class's three.
            super.initialise();

            // shared by all attributes of the class
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            /* _initialApproachFix attribute */
            { 
                // Built over EnvObjectHeader.Engine.instance, so header values are handled by that
                // class's engine.
                TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
                // Left empty, so no context-specific engine or optionality is registered for the
                // fix.
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                // Builds the fix attribute engine from its key, the class engine, the empty maps
                // and the shared context set.
                _initialApproachFix = new AttributeEngine<Attributes>(Attributes.initialApproachFix, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /* _category attribute */
            { 
                // Uses the same string engine arguments as nmId, with empty contextual maps.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                // The category engine uses the same shared affecting-context set as the other two
                // attributes.
                _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            /* _nmId attribute */
            { 
                // String engine for nmId, built with the same arguments as the one for category.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                // The last attribute engine; once it is assigned, every field of this class has an
                // engine.
                _nmId = new AttributeEngine<Attributes>(Attributes.nmId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /** Instantiate an empty class instance */
        public TerminalProcedureIapRouteState create()
        {
            // Returns a fresh instance whose three fields of this class are null.
            return new TerminalProcedureIapRouteState();
        }
    }

}
