package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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
 * This complex model object represents a traffic volume count reply object as described by the interoperability model.
 */
public class TvCountReply extends CountReply {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_TvCountReply";

    /**
     * Description: Traffic Volume to count flights.
     * Type: TrafficVolumeId
     */
    private String _tvId;

    /**
     * Description: The counts calculation type.
     * Type: CountsExtendedCalculationType
     */
    private CountsExtendedCalculationType _countsCalculationType;

    /**
     * Description: Whether the invisible (without a filed flight plan) active flights should be added or not to count results.
     * Type: StatusYesNo
     */
    private StatusYesNo _includeInvisibleFlights;

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        // The object itself serves as its delta identity, so two replies are matched only by
        // reference, never by their field values.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // Returns this class's TYPE_ID when the invoker is TvCountReply or its direct superclass;
        // any other invoker gets the answer from the superclass.
        return ((invokerClass == TvCountReply.class) || (invokerClass == TvCountReply.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    /**
     * Sets the tvId value for this TvCountReply.
     *
     * @param tvId
     */
    public void setTvId(String tvId) {
        this._tvId = tvId;
    }

    /**
     * Gets the tvId value for this TvCountReply.
     *
     * @return tvId
     */
    public String getTvId() {
        return this._tvId;
    }

    /**
     * Sets the countsCalculationType value for this TvCountReply.
     *
     * @param countsCalculationType
     */
    public void setCountsCalculationType(CountsExtendedCalculationType countsCalculationType) {
        this._countsCalculationType = countsCalculationType;
    }

    /**
     * Gets the countsCalculationType value for this TvCountReply.
     *
     * @return countsCalculationType
     */
    public CountsExtendedCalculationType getCountsCalculationType() {
        return this._countsCalculationType;
    }

    /**
     * Sets the includeInvisibleFlights value for this TvCountReply.
     *
     * @param includeInvisibleFlights
     */
    public void setIncludeInvisibleFlights(StatusYesNo includeInvisibleFlights) {
        this._includeInvisibleFlights = includeInvisibleFlights;
    }

    /**
     * Gets the includeInvisibleFlights value for this TvCountReply.
     *
     * @return includeInvisibleFlights
     */
    public StatusYesNo getIncludeInvisibleFlights() {
        return this._includeInvisibleFlights;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // None of the three fields of this class is mixed in, so replies that differ only in tvId,
        // countsCalculationType or includeInvisibleFlights get the same hash.
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this object without any context.
     *
     * @return a deep copy of this object without any context.
     */
    @Override
    public TvCountReply copy() {
        // Each call starts a fresh copy context for the IEM exchange model, so nothing is shared
        // with another copy operation.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * @see ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        // The superclass fields must match and the other object must be a TvCountReply before the
        // fields of this class are compared.
        if (!equals && super.deepEquals(o, context) && (o instanceof TvCountReply)) {
            TvCountReply that = (TvCountReply) o;

            // Fields are compared in declaration order through their attribute engines, stopping
            // at the first difference.
            equals = TvCountReply.Engine.instance._tvId.deepEquals(this._tvId, that._tvId, context) &&
                     TvCountReply.Engine.instance._countsCalculationType.deepEquals(this._countsCalculationType, 
                                                                                    that._countsCalculationType, context) &&
                     TvCountReply.Engine.instance._includeInvisibleFlights.deepEquals(this._includeInvisibleFlights, 
                                                                                      that._includeInvisibleFlights, context);
        }

        return equals;
    }

    /**
     * Performs an isolated validation of the object.
     *
     * @param context the validation context
     * @param version the NM release
     *
     * @return the validation error or null if the object is valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Reuses the cached result for an object already seen in this context, so shared or cyclic
        // references are validated once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked before validating so that re-entering this object during its own validation
            // takes the cached branch instead of recursing.
            context.setVisited(this);

            error = validateClass(context, version);

            // The result is stored even when it is null, meaning valid.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Performs the validation of the class and its attributes. It creates a ClassValidationError if any constraint is
     * not respected. Otherwise it returns null.
     *
     * @param context the validation context
     * @param version the NM release
     *
     * @return the Class Validation Error or null.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass constraints are checked first; their error is then combined with this class's
        // attribute errors.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Attributes Validations...
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Other element validation...
        String[] emElementErrorsStr = null;
        // Both stay null: this class adds no element-level errors beyond its attributes.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError> > validationErrorsStr = null;

        // Validation of the class
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates each attribute of this class.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; each add call receives the current list and its result replaces it.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, TvCountReply.Engine.instance._tvId.validate(this._tvId, context, version));
        errors = AttributeEngine.add(errors, TvCountReply.Engine.instance._countsCalculationType.validate(this._countsCalculationType, context, version));
        errors = AttributeEngine.add(errors, TvCountReply.Engine.instance._includeInvisibleFlights.validate(this._includeInvisibleFlights, context, version));

        return errors;

    }

    /**
     * @see ComplexModelObject#deepCopy(CopyContext)
     */
    @Override
    public TvCountReply deepCopy(CopyContext context) {
        TvCountReply copy = new TvCountReply();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * @see ComplexModelObject#deepCopyAttributes(ComplexModelObject, CopyContext)
     */
    protected void deepCopyAttributes(TvCountReply copy, CopyContext context) {
        // Superclass fields are copied before the fields of this class.
        super.deepCopyAttributes(copy, context);

        copy._tvId = (String) TvCountReply.Engine.instance._tvId.deepCopy(this._tvId, context);
        copy._countsCalculationType = (CountsExtendedCalculationType) TvCountReply.Engine.instance._countsCalculationType.deepCopy(this._countsCalculationType, context);
        copy._includeInvisibleFlights = (StatusYesNo) TvCountReply.Engine.instance._includeInvisibleFlights.deepCopy(this._includeInvisibleFlights, context);
    }

    /**
     * @see ComplexModelObject#delta(ModelObject, DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The (this, o) pair keys the visited map, so comparing the same pair again reuses the
        // earlier result, and a reference cycle stops instead of recursing forever.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null counterpart gives only a null delta: left false because this side exists,
            // right true because the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Reached only when both objects report the same type id.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TvCountReply) o, context);

                // Test if there are attributes delta...
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized to the list, so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is stored; an equal pair stays marked visited with no stored
            // details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * @see ComplexModelObject#deltaAttributes(ComplexModelObject, DeltaContext)
     */
    protected List<AttributeDelta> deltaAttributes(TvCountReply that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy registered for TYPE_ID, all three attributes are compared with their
        // default algorithms; otherwise only the attributes the policy lists are compared, each
        // with its own algorithm.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, TvCountReply.Engine.instance._tvId.delta(this._tvId, that._tvId, context));
            deltas = AttributeEngine.add(deltas, TvCountReply.Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, context));
            deltas = AttributeEngine.add(deltas, TvCountReply.Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.tvId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvId);
                deltas = AttributeEngine.add(deltas, TvCountReply.Engine.instance._tvId.delta(this._tvId, that._tvId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.countsCalculationType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.countsCalculationType);
                deltas = AttributeEngine.add(deltas,
                                             TvCountReply.Engine.instance._countsCalculationType.delta(this._countsCalculationType, that._countsCalculationType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.includeInvisibleFlights)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeInvisibleFlights);
                deltas = AttributeEngine.add(deltas,
                                             TvCountReply.Engine.instance._includeInvisibleFlights.delta(this._includeInvisibleFlights, that._includeInvisibleFlights, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Enum representing the different attributes of the class according to the NM version.
     */
    public static enum Attributes implements Versioned {

        tvId,
        countsCalculationType,
        includeInvisibleFlights;

        /**
         * Tell whether or not this item is supported by the given version.
         *
         * @param version the version to check
         *
         * @return true if this item is supported, false if not.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every NM version.
            return true;
        }
    }

    /**
     * @see Versioned#isSupportedBy(NMVersion)
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This class is supported by every NM version.
        return true;
    }

    /**
     * This class is responsible to perform all the actions that requires intimate knowledge of the underlying Model
     * Object: Validation, Copy, Delta, etc
     */
    public static class Engine extends CountReply.Engine {

        /**
         * Shared engine used by all instances for validation, copy, equality and delta; it is
         * neither abstract nor final.
         */
        public static final TvCountReply.Engine instance = new TvCountReply.Engine(TvCountReply.class, false, false);

        /**
         * Holds tvId validation engine.
         */
        public AttributeEngine<Attributes> _tvId;

        /**
         * Holds countsCalculationType validation engine.
         */
        public AttributeEngine<Attributes> _countsCalculationType;

        /**
         * Holds includeInvisibleFlights validation engine.
         */
        public AttributeEngine<Attributes> _includeInvisibleFlights;

        /**
         * Create a new engine.
         *
         * @param type       the type implemented by this engine.
         * @param isAbstract true if this engine is not implemented directly.
         * @param isFinal    false if this engine can be extended with a new Engine.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * @see selveria.cfmu.common.em.engine.ClassTypeEngine#initialise()
         */
        @Override
        protected void initialise() {
            super.initialise();
            // One set of affecting contexts is shared by all three attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // tvId is validated as a typedef over the traffic volume id engine.
            TypeEngine defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._tvId = new AttributeEngine<Attributes>(Attributes.tvId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // countsCalculationType is validated against the enum engine of
            // CountsExtendedCalculationType.
            defaultEngine = new EnumTypeEngine(CountsExtendedCalculationType.Engine.instance);
            // Fresh empty maps per attribute, so no contextual engine or optionality override is
            // registered and the engines do not share these maps.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._countsCalculationType = new AttributeEngine<Attributes>(Attributes.countsCalculationType, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // includeInvisibleFlights is validated against the StatusYesNo enum engine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            this._includeInvisibleFlights = new AttributeEngine<Attributes>(Attributes.includeInvisibleFlights, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * @see selveria.cfmu.common.em.engine.ClassTypeEngine#create()
         */
        @Override
        public TvCountReply create() {
            // Returns a blank reply with every field of this class unset.
            return new TvCountReply();
        }
    }
}
