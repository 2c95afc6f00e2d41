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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * DbrRetrieveMeasure ::=  _atfcm_DbrRetrieveMeasure
 * [_atfcm_Reply]
 * measureIds : 
 *
 * Array of _atfcm_MeasureTypeAndId
 * 
 * queryPeriod : 
 *
 * _atfcm_QueryPeriod
 * 
 * onlyActiveRegulations : 
 *
 * _atfcm_StatusYesNo
 * 
 * includeProposalMeasures : 
 *
 * _atfcm_StatusYesNo
 * 
 * tvSets : 
 *
 * Array of _atfcm_TrafficVolumeSetId
 * 
 * type : 
 *
 * _atfcm_MeasureType
 * 
 * retrievedMeasures : 
 *
 * Array of _atfcm_Measure
 * 
 */
public class DbrRetrieveMeasure
        extends Reply {

    /**
     * The same string is written out literally where the delta policy is looked up. Both must
     * change together.
     */
    public static final String TYPE_ID = "_atfcm_DbrRetrieveMeasure";

    /**
     * {@inheritDoc} This method is specialised here to return the {@link
     * DbrRetrieveMeasure#TYPE_ID }
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     * @return the {@link DbrRetrieveMeasure} instance itself.
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so delta matching goes by reference and
        // not by attribute values.
        return this;
    }

    /**
     * {@inheritDoc}
     * @param invokerClass {@inheritDoc}
     * @return {@link DbrRetrieveMeasure#TYPE_ID} when the passed class matches {@link
     * DbrRetrieveMeasure} or its direct superclass.
     */
    @Override
    public String typeId(final Class<?> invokerClass) {
        // The concrete id is also returned when the caller is the direct superclass (Reply), so
        // code running at the Reply level still reports this class's id. Any other class is passed
        // to the superclass to resolve.
        return ((invokerClass == DbrRetrieveMeasure.class)
                || (invokerClass == DbrRetrieveMeasure.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Changing this value makes forms serialized with the old value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All attributes start as null. Each setter stores the reference it is given and each getter
     * returns the stored reference. An array passed in or handed out is shared with the caller, so
     * changes to its elements are seen here.
     */
    private MeasureTypeAndId[] _measureIds;
    private QueryPeriod _queryPeriod;
    private StatusYesNo _onlyActiveRegulations;
    private StatusYesNo _includeProposalMeasures;
    private String[] _tvSets;
    private MeasureType _type;
    private Measure[] _retrievedMeasures;

    /**
     * Sets the value of attribute measureIds.
     * 
     * measureIds : 
     *
     * Array of _atfcm_MeasureTypeAndId
     * 
     * @param value The new value for attribute measureIds.
     */
    public void setMeasureIds(final MeasureTypeAndId[] value) {
        _measureIds = value;
    }

    /**
     * Retrieves the value of attribute measureIds.
     * 
     * measureIds : 
     *
     * Array of _atfcm_MeasureTypeAndId
     * 
     * @return The value of attribute measureIds.
     */
    public MeasureTypeAndId[] getMeasureIds() {
        return _measureIds;
    }

    /**
     * Sets the value of attribute queryPeriod.
     * 
     * queryPeriod : 
     *
     * _atfcm_QueryPeriod
     * 
     * @param value The new value for attribute queryPeriod.
     */
    public void setQueryPeriod(final QueryPeriod value) {
        _queryPeriod = value;
    }

    /**
     * Retrieves the value of attribute queryPeriod.
     * 
     * queryPeriod : 
     *
     * _atfcm_QueryPeriod
     * 
     * @return The value of attribute queryPeriod.
     */
    public QueryPeriod getQueryPeriod() {
        return _queryPeriod;
    }

    /**
     * Sets the value of attribute onlyActiveRegulations.
     * 
     * onlyActiveRegulations : 
     *
     * _atfcm_StatusYesNo
     * 
     * @param value The new value for attribute onlyActiveRegulations.
     */
    public void setOnlyActiveRegulations(final StatusYesNo value) {
        _onlyActiveRegulations = value;
    }

    /**
     * Retrieves the value of attribute onlyActiveRegulations.
     * 
     * onlyActiveRegulations : 
     *
     * _atfcm_StatusYesNo
     * 
     * @return The value of attribute onlyActiveRegulations.
     */
    public StatusYesNo getOnlyActiveRegulations() {
        return _onlyActiveRegulations;
    }

    /**
     * Sets the value of attribute includeProposalMeasures.
     * 
     * includeProposalMeasures : 
     *
     * _atfcm_StatusYesNo
     * 
     * @param value The new value for attribute includeProposalMeasures.
     */
    public void setIncludeProposalMeasures(final StatusYesNo value) {
        _includeProposalMeasures = value;
    }

    /**
     * Retrieves the value of attribute includeProposalMeasures.
     * 
     * includeProposalMeasures : 
     *
     * _atfcm_StatusYesNo
     * 
     * @return The value of attribute includeProposalMeasures.
     */
    public StatusYesNo getIncludeProposalMeasures() {
        return _includeProposalMeasures;
    }

    /**
     * Sets the value of attribute tvSets.
     * 
     * tvSets : 
     *
     * Array of _atfcm_TrafficVolumeSetId
     * 
     * @param value The new value for attribute tvSets.
     */
    public void setTvSets(final String[] value) {
        _tvSets = value;
    }

    /**
     * Retrieves the value of attribute tvSets.
     * 
     * tvSets : 
     *
     * Array of _atfcm_TrafficVolumeSetId
     * 
     * @return The value of attribute tvSets.
     */
    public String[] getTvSets() {
        return _tvSets;
    }

    /**
     * Sets the value of attribute type.
     * 
     * type : 
     *
     * _atfcm_MeasureType
     * 
     * @param value The new value for attribute type.
     */
    public void setType(final MeasureType value) {
        _type = value;
    }

    /**
     * Retrieves the value of attribute type.
     * 
     * type : 
     *
     * _atfcm_MeasureType
     * 
     * @return The value of attribute type.
     */
    public MeasureType getType() {
        return _type;
    }

    /**
     * Sets the value of attribute retrievedMeasures.
     * 
     * retrievedMeasures : 
     *
     * Array of _atfcm_Measure
     * 
     * @param value The new value for attribute retrievedMeasures.
     */
    public void setRetrievedMeasures(final Measure[] value) {
        _retrievedMeasures = value;
    }

    /**
     * Retrieves the value of attribute retrievedMeasures.
     * 
     * retrievedMeasures : 
     *
     * Array of _atfcm_Measure
     * 
     * @return The value of attribute retrievedMeasures.
     */
    public Measure[] getRetrievedMeasures() {
        return _retrievedMeasures;
    }

    /**
     * {@inheritDoc}
     * @return a hash code for this object.
     */
    public int hashCode() {
        // Only the superclass part is hashed. Two objects that differ only in the attributes
        // declared here get the same hash code.
        int code = super.hashCode();
        return code;
    }

    /**
     * Creates a complete copy of this object. Any objects belonging to this
     * object will also be copied.
     * @return a copied object
     */
    public DbrRetrieveMeasure copy() {
        // The copy is made in a new context for the IEM exchange model. Shared or repeated
        // references are tracked only within this single call.
        return deepCopy( new CopyContext(ExchangeModelType.IEM) );
    }

    /**
     * Compares two objects for equality.
     * @param o object to compare with
     * @param context comparison context
     * @return true if the objects are equal, false otherwise.
     */
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context) {
        boolean equals = this == o;

        // A reference to the same object is equal without further work. Otherwise the superclass
        // part must match before the type test and cast. The attribute checks stop at the first
        // mismatch.
        if (!equals
            &&
            super.deepEquals(o, context)
            && o instanceof DbrRetrieveMeasure) {
            final DbrRetrieveMeasure that = (DbrRetrieveMeasure) o;

            equals = (Engine.instance._measureIds.deepEquals(this._measureIds, that._measureIds, context))
                     && (Engine.instance._queryPeriod.deepEquals(this._queryPeriod, that._queryPeriod, context))
                     && (Engine.instance._onlyActiveRegulations.deepEquals(this._onlyActiveRegulations, that._onlyActiveRegulations, context))
                     && (Engine.instance._includeProposalMeasures.deepEquals(this._includeProposalMeasures, that._includeProposalMeasures, context))
                     && (Engine.instance._tvSets.deepEquals(this._tvSets, that._tvSets, context))
                     && (Engine.instance._type.deepEquals(this._type, that._type, context))
                     && (Engine.instance._retrievedMeasures.deepEquals(this._retrievedMeasures, that._retrievedMeasures, context));
        }

        return equals;
    }

    /**
     * Validates this object, reusing the result if it was already visited in the given context.
     *
     * @param context validation context
     * @param version version
     *
     * @return an error object for this class, or <code>null</code> if there is none.
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            // A revisit within one context returns the stored result and does no new validation.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before its attributes are checked. A cycle back to this
            // object during its own validation therefore takes the visited branch instead of
            // validating again.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so an error-free object is not validated
            // twice.
            context.setVisitedDetails(this, error);
        } // if of visited context
        return error;
    }

    /**
     * Validates the class against the engine definition.
     *
     * @param context      validation context
     * @param version version
     *
     * @return an error object for this class, if there are any sub-elements in
     *         error. <code>null</code> if no sub-element is in error.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {

        // Superclass errors are gathered first and then merged with this class's attribute errors
        // into a single result under this class's type id.
        final ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or named validation errors, so both are passed as null.
        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version) {

        // Starts as null. Each attribute's result is added in field order, and what is returned is
        // passed unchanged to ClassTypeEngine.add.
        List<AttributeValidationError> errors = null;

        errors =
                AttributeEngine.add(errors, Engine.instance._measureIds.validate(_measureIds, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._queryPeriod.validate(_queryPeriod, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._onlyActiveRegulations.validate(_onlyActiveRegulations, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._includeProposalMeasures.validate(_includeProposalMeasures, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._tvSets.validate(_tvSets, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors =
                AttributeEngine.add(errors, Engine.instance._retrievedMeasures.validate(_retrievedMeasures, context, version));
        return errors;
    }

    /**
     * Creates a complete copy of this object. Any objects belonging to this
     * object will also be copied.
     * @param context context
     * @return a copied object.
     */
    public DbrRetrieveMeasure deepCopy(final CopyContext context) {
        // The copy starts empty, and every attribute is filled in by deepCopyAttributes.
        final DbrRetrieveMeasure copy = new DbrRetrieveMeasure();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Performs a deep copy of this object to that object.
     * @param copy object to copy to.
     * @param context copy context
     */
    protected void deepCopyAttributes(final DbrRetrieveMeasure copy,
                                      final CopyContext context) {
        // Superclass attributes are copied first, then each attribute here through its engine.
        // Each cast must match the Java type of the field the engine's type engine builds.
        super.deepCopyAttributes(copy, context);

        copy._measureIds =
                (MeasureTypeAndId[]) Engine.instance._measureIds.deepCopy(this._measureIds, context);
        copy._queryPeriod =
                (QueryPeriod) Engine.instance._queryPeriod.deepCopy(this._queryPeriod, context);
        copy._onlyActiveRegulations =
                (StatusYesNo) Engine.instance._onlyActiveRegulations.deepCopy(this._onlyActiveRegulations, context);
        copy._includeProposalMeasures =
                (StatusYesNo) Engine.instance._includeProposalMeasures.deepCopy(this._includeProposalMeasures, context);
        copy._tvSets =
                (String[]) Engine.instance._tvSets.deepCopy(this._tvSets, context);
        copy._type =
                (MeasureType) Engine.instance._type.deepCopy(this._type, context);
        copy._retrievedMeasures =
                (Measure[]) Engine.instance._retrievedMeasures.deepCopy(this._retrievedMeasures, context);
    }

    /**
     * Creates a delta of the two objects
     * @param o the object to compare to
     * @param context context to do delta in
     * @return a {@link ClassTypeDelta} that describes the difference between the two objects, or <code>null</code> if
     *         they are equal.
     */
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key is the pair of this object and the other one. The same two objects met again in
        // one context reuse the first result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any attribute is compared. A reference cycle that
            // leads back to the same pair then takes the visited branch instead of recursing
            // without end.
            context.setVisited(identityPair);

            // Comparing against null gives a delta that holds only a null flag: false on this
            // side, true on the other. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // This cast relies on the type ids having matched above.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((DbrRetrieveMeasure) o, context);
                // A null list means no attribute differed, so the method returns null and the two
                // objects count as equal.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so toArray fills it in place and keeps the
                    // list order.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visited details, so a pair found equal leaves
            // nothing recorded.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * deltaAttributes.
     *
     * Make a delta that compares attributes.
     *
     * @param context context to compare in
     * @param that that reference object
     *
     * @return a delta object
     */
    protected List<AttributeDelta> deltaAttributes(final DbrRetrieveMeasure that,
                                                   final DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by a literal that must stay equal to TYPE_ID. If the two drift
        // apart, the policy is never found and every attribute is compared with its default
        // algorithm.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_atfcm_DbrRetrieveMeasure");

        // With no policy for this class, all seven attributes are compared with their default
        // algorithms, in field order.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(this._measureIds, that._measureIds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(this._onlyActiveRegulations, that._onlyActiveRegulations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._includeProposalMeasures.delta(this._includeProposalMeasures, that._includeProposalMeasures, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(this._tvSets, that._tvSets, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._retrievedMeasures.delta(this._retrievedMeasures, that._retrievedMeasures, context));

        } else {
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.measureIds)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.measureIds);
                deltas = AttributeEngine.add(deltas, Engine.instance._measureIds.delta(this._measureIds, that._measureIds, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.queryPeriod)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.queryPeriod);
                deltas = AttributeEngine.add(deltas, Engine.instance._queryPeriod.delta(this._queryPeriod, that._queryPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.onlyActiveRegulations)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.onlyActiveRegulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._onlyActiveRegulations.delta(this._onlyActiveRegulations, that._onlyActiveRegulations, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.includeProposalMeasures)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.includeProposalMeasures);
                deltas = AttributeEngine.add(deltas, Engine.instance._includeProposalMeasures.delta(this._includeProposalMeasures, that._includeProposalMeasures, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.tvSets)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.tvSets);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvSets.delta(this._tvSets, that._tvSets, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.type)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(DbrRetrieveMeasure.Attributes.retrievedMeasures)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DbrRetrieveMeasure.Attributes.retrievedMeasures);
                deltas = AttributeEngine.add(deltas, Engine.instance._retrievedMeasures.delta(this._retrievedMeasures, that._retrievedMeasures, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Set of possible attributes for this class.
     */
    public enum Attributes implements Versioned {

        /**
         * timeStamp and error head the list ahead of this class's own attributes, so one enum
         * names every attribute a delta policy can select for this class.
         */
        timeStamp,
        error,
        measureIds,
        queryPeriod,
        onlyActiveRegulations,
        includeProposalMeasures,
        tvSets,
        type,
        retrievedMeasures;

        /** {@inheritDoc} */
        public boolean isSupportedBy(final NMVersion targetVersion) {
            // Every attribute counts as supported in every target version.
            return true;
        }

    }

    /** {@inheritDoc} */
    public boolean isSupportedBy(final NMVersion targetVersion) {
        // The class counts as supported in every target version.
        return true;
    }

    /**
     * Engine for {@link DbrRetrieveMeasure} class
     *
     * Holds the attribute engines used for copying, comparing, validating and
     * computing deltas of this class.
     */
    public static class Engine
            extends Reply.Engine {

        /** Default instance of the {@link DbrRetrieveMeasure.Engine} */
        public static final Engine instance = new Engine(DbrRetrieveMeasure.class, false, false);

        /** Element Engine for attribute measureIds. */
        public AttributeEngine<Attributes> _measureIds;

        /** Element Engine for attribute queryPeriod. */
        public AttributeEngine<Attributes> _queryPeriod;

        /** Element Engine for attribute onlyActiveRegulations. */
        public AttributeEngine<Attributes> _onlyActiveRegulations;

        /** Element Engine for attribute includeProposalMeasures. */
        public AttributeEngine<Attributes> _includeProposalMeasures;

        /** Element Engine for attribute tvSets. */
        public AttributeEngine<Attributes> _tvSets;

        /** Element Engine for attribute type. */
        public AttributeEngine<Attributes> _type;

        /** Element Engine for attribute retrievedMeasures. */
        public AttributeEngine<Attributes> _retrievedMeasures;


        /**
         * Protected constructor
         *
         * @param type {@link Class} type
         * @param isAbstract specifies whether the class is abstract or not.
         * @param isFinal specifies whether the class is final or not.
         */
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc} This method is specialised here for {@link DbrRetrieveMeasure.Engine}
         */
        protected void initialise() {

            // The superclass engines are set up first, before this class's attribute engines.
            super.initialise();

            // one set of affecting contexts is shared by all attribute engines
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // Array elements are checked with the union engine of MeasureTypeAndId, matching
                // the field's element type.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                                     null,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     new UnionTypeEngine(MeasureTypeAndId.Engine.instance));
                // Left empty for every attribute, so the default engine and the default presence
                // apply in every validation context.
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _measureIds =
                        new AttributeEngine<Attributes>(Attributes.measureIds,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                final TypeEngine defaultEngine = new ClassTypeEngine(QueryPeriod.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _queryPeriod =
                        new AttributeEngine<Attributes>(Attributes.queryPeriod,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                // The enum engine here and for includeProposalMeasures is the same StatusYesNo
                // engine. Each attribute still gets its own engine instance.
                final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _onlyActiveRegulations =
                        new AttributeEngine<Attributes>(Attributes.onlyActiveRegulations,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                final TypeEngine defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _includeProposalMeasures =
                        new AttributeEngine<Attributes>(Attributes.includeProposalMeasures,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                // Elements are plain strings checked through the traffic-volume-set-id typedef
                // engine, which is why the field is a String array.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                                     20,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _tvSets =
                        new AttributeEngine<Attributes>(Attributes.tvSets,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                final TypeEngine defaultEngine = new EnumTypeEngine(MeasureType.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _type =
                        new AttributeEngine<Attributes>(Attributes.type,
                                                        true,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

            {
                // Each retrieved measure is handled as a full Measure class, so copy, compare and
                // validate go into each element.
                final TypeEngine defaultEngine = new ArrayTypeEngine(null,
                                                                     null,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     false,
                                                                     new ClassTypeEngine(Measure.Engine.instance));
                final Map<ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<ValidationContext, AttributePresence>();

                _retrievedMeasures =
                        new AttributeEngine<Attributes>(Attributes.retrievedMeasures,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);
            }

        }


        /** Creates a new, empty {@link DbrRetrieveMeasure}. */
        public DbrRetrieveMeasure create() {
            // All attributes of the new object are null until they are set or copied in.
            return new DbrRetrieveMeasure();
        }

    }

}
