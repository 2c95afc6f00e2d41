package selveria.cfmu.cua.domain.env.rt;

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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A CDR update applying to a route portion.
 **/
public class RouteCdrUpdate extends RoutePortion {

    /**
     * Static serial version UID, required for serialization; only bump this when backwards compatibility can not be
     * established.
     **/
    private static final long serialVersionUID = 1L;

    /**
     * This type's identifier.
     **/
    public static final String TYPE_ID = "_env_rt_RouteCdrUpdate";

    /**
     * These constants name the attributes in a ClassDeltaPolicy and identify each attribute
     * engine.
     */
    public enum Attributes implements Versioned {
        firstPoint,
        lastPoint,
        applicability,
        flRange,
        source,
        type;
        /**
         * @see Versioned#isSupportedBy
         **/
        @Override
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute is supported by every model version.
            return true;
        }
    }


    /**
     * Empty constructor.
     **/
    public RouteCdrUpdate() {
        super();
    }

    /**
     * @see ModelObject#typeId
     **/
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the delta identifier of this object; this object itself.
     */
    @Override
    public Object deltaId() {
        // The object itself serves as its delta identifier, so delta identity is object identity.
        return this;
    }

    /**
     * @see ModelObject#typeId(Class)
     **/
    @Override
    public String typeId(Class<?> invokerClass) {
        // This type's id is returned when the invoker is this class or its direct superclass. Any
        // other invoker is resolved by the superclass.
        return (((invokerClass == RouteCdrUpdate.class) || (invokerClass == RouteCdrUpdate.class.getSuperclass())) ?
                TYPE_ID : super.typeId(invokerClass));
    }

    /**
     * Sets the FL applicability associated with this CDR update.
     *
     * @param applicability The FL applicability associated with this CDR update.
     * @see #getApplicability
     **/
    public void setApplicability(Period applicability) {
        _applicability = applicability;
    }

    /**
     * Returns the FL applicability associated with this CDR update.
     *
     * @return The FL applicability associated with this CDR update.
     * @see #setApplicability
     **/
    public Period getApplicability() {
        return _applicability;
    }

    private Period _applicability;


    /**
     * Sets the altitude range applicable to this associated with this CDR update.
     *
     * @param flRange The altitude range applicable to this associated with this CDR update.
     * @see #getFlRange
     **/
    public void setFlRange(AltitudeRange flRange) {
        _flRange = flRange;
    }

    /**
     * Returns the altitude range applicable to this associated with this CDR update.
     *
     * @return The altitude range applicable to this associated with this CDR update.
     * @see #setFlRange
     **/
    public AltitudeRange getFlRange() {
        return _flRange;
    }

    private AltitudeRange _flRange;


    /**
     * Sets the source of this CDR update.
     *
     * @param source The source of this CDR update.
     * @see #getSource
     **/
    public void setSource(CdrUpdateSourceType source) {
        _source = source;
    }

    /**
     * Returns the source of this CDR update.
     *
     * @return The source of this CDR update.
     * @see #setSource
     **/
    public CdrUpdateSourceType getSource() {
        return _source;
    }

    private CdrUpdateSourceType _source;


    /**
     * Sets ETFMS route CDR update type.
     *
     * @param type ETFMS route CDR update type.
     * @see #getType
     **/
    public void setType(RouteCdrUpdateType type) {
        _type = type;
    }

    /**
     * Returns ETFMS route CDR update type.
     *
     * @return ETFMS route CDR update type.
     * @see #setType
     **/
    public RouteCdrUpdateType getType() {
        return _type;
    }

    private RouteCdrUpdateType _type;


    @Override
    public int hashCode() {
        // Only the inherited hash is used. The four attributes declared here do not affect it.
        int code = super.hashCode();
        return code;
    }

    /**
     * Creates and returns a deep copy of this object, using the IEM deep-copy algorithm.
     **/
    @Override
    public RouteCdrUpdate copy() {
        // A fresh context is built for each call, so no visited state is shared between separate
        // copies.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        // The superclass check must pass first. A non-RouteCdrUpdate keeps equals false even when
        // the inherited attributes match.
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof RouteCdrUpdate) {
                RouteCdrUpdate that = (RouteCdrUpdate) o;
                // Each attribute is compared through its engine with the shared context rather
                // than with equals, so nested objects are compared deeply.
                equals = ((Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context)) &&
                        (Engine.instance._flRange.deepEquals(this._flRange, that._flRange, context)) &&
                        (Engine.instance._source.deepEquals(this._source, that._source, context)) &&
                        (Engine.instance._type.deepEquals(this._type, that._type, context)));
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError validationError = null;
        // The object is marked visited before validateClass runs, so a reference cycle ends here.
        // Details are stored only after validateClass returns, so a revisit during that call sees
        // whatever the context holds at that point.
        if (context.wasVisited(this)) {
            validationError = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            validationError = validateClass(context, version);
            context.setVisitedDetails(this, validationError);
        }
        return validationError;
    }

    /**
     * Validates the class and its attributes only (may be recursive)
     **/
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError superClassValidationError = super.validateClass(context, version);
        List<AttributeValidationError> errors = validateAttributes(context, version);
        // This type adds no class-level constraints, so both constraint arguments stay null.
        String[] emConstraintErrors = null;
        Map<String, List<ValidationError>> constraintErrors = null;

        return ClassTypeEngine.add(typeId(), superClassValidationError, //
                errors, //
                emConstraintErrors, //
                constraintErrors);
    }

    /**
     * Validates the attributes (may be recursive).
     **/
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null and every attribute result is folded into it in turn.
        errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(_applicability, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._flRange.validate(_flRange, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._source.validate(_source, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        return errors;
    }

    @Override
    public RouteCdrUpdate deepCopy(CopyContext context) {
        // Instantiate the 'copy'; this should *always* be of the class of this object.
        RouteCdrUpdate copy = new RouteCdrUpdate();
        // Copying attributes into a new instance keeps a copy of a RouteCdrUpdate of exactly this
        // class.
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object.
     *
     * @param copy    The instance for which attributes should be deep copied.
     * @param context The 'context' for copying -- this is used to ensure that we don't deep copy circular graphs!
     **/
    protected void deepCopyAttributes(RouteCdrUpdate copy, CopyContext context) {
        // Inherited attributes are copied first, with the same context, so objects shared between
        // inherited and declared attributes are handled in one pass.
        super.deepCopyAttributes(copy, context);
        // The casts assume each attribute engine returns a value of the attribute's own type.
        copy._applicability = (Period) Engine.instance._applicability.deepCopy(this._applicability, context);
        copy._flRange = (AltitudeRange) Engine.instance._flRange.deepCopy(this._flRange, context);
        copy._source = (CdrUpdateSourceType) Engine.instance._source.deepCopy(this._source, context);
        copy._type = (RouteCdrUpdateType) Engine.instance._type.deepCopy(this._type, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject compareObject, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, compareObject);
        // The pair is marked visited before any attribute is compared, so a cycle that leads back
        // to the same pair returns here instead of recursing forever.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null compare object gives a null-delta with left false and right true. No
            // attributes are compared.
            if (compareObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(compareObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(compareObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal type ids meaning the compare object is a
                // RouteCdrUpdate. Passing the whole object lets deltaAttributes compare inherited
                // attributes as well as the four declared here.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteCdrUpdate) compareObject, context);
                // A null list means no attribute differs, so delta stays null and equal objects
                // report no delta at all.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details. A pair with no differences is
            // still marked visited but has nothing recorded against it.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Performs the deltas of the attributes of this object (may be recursive).
     **/
    protected List<AttributeDelta> deltaAttributes(RouteCdrUpdate that, DeltaContext context) {
        // Inherited attribute deltas come first, and this type's deltas are appended to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(RouteCdrUpdate.TYPE_ID);
        // Without a policy for this type, all four attributes are compared with their default
        // algorithms. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._applicability.delta(this._applicability, that._applicability, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._flRange.delta(this._flRange, that._flRange, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._source.delta(this._source, that._source, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._type.delta(this._type, that._type, context));
        } else {
            TypeDeltaAlgorithm algorithm;
            if (classPolicy.containsAttribute(Attributes.applicability)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._applicability.delta(this._applicability, that._applicability, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.flRange)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.flRange);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._flRange.delta(this._flRange, that._flRange, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.source)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._source.delta(this._source, that._source, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Returns a flag indicating whether or not this (complex) object is understood by the supplied model version.
     *
     * @param version The model version used to analyse the classes for presence.
     * @return True if this object is understood by the supplied model version, false otherwise.
     **/
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This type is understood by every model version.
        return true;
    }

    /**
     * A class used by each Model Object to access its inner Engine class.
     **/
    public static class Engine extends RoutePortion.Engine {

        /**
         * The instance is built by the constructor alone. Its attribute engines stay null until
         * initialise runs.
         */
        public static final Engine instance = new Engine(RouteCdrUpdate.class, false, false);

        /**
         * Creates the engine for the given type; the attribute engines are set up in {@link #initialise}.
         **/
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
            // ENGINE IS IN AN INDETERMINATE STATE; THIS MUST BE INITIALISED.
        }

        /**
         * Initialises the attribute engines of this class.
         **/
        @Override
        protected void initialise() {
            // The superclass engines are set up first, so the inherited attributes exist before
            // this type's attributes are added.
            super.initialise();

            // One set is shared by all four attribute engines below.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // Each attribute gets fresh, empty contextual maps, so only its default engine applies
            // in every validation context.
            defaultEngine = new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _applicability = new AttributeEngine<Attributes>(Attributes.applicability,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


            defaultEngine = new ClassTypeEngine(AltitudeRange.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _flRange = new AttributeEngine<Attributes>(Attributes.flRange,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


            // Enum-typed attributes use an EnumTypeEngine, while the class-typed applicability and
            // flRange use a ClassTypeEngine.
            defaultEngine = new EnumTypeEngine(CdrUpdateSourceType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _source = new AttributeEngine<Attributes>(Attributes.source,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


            defaultEngine = new EnumTypeEngine(RouteCdrUpdateType.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _type = new AttributeEngine<Attributes>(Attributes.type,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

        }

        /**
         * Instantiates and returns a new object of the type this Engine is for.
         **/
        @Override
        public RouteCdrUpdate create() {
            // This always builds a bare instance with all four attributes null.
            return new RouteCdrUpdate();
        }

        /**
         * These fields are assigned only in initialise and are null before it has run.
         */
        public AttributeEngine<Attributes> _applicability;
        public AttributeEngine<Attributes> _flRange;
        public AttributeEngine<Attributes> _source;
        public AttributeEngine<Attributes> _type;
    }
}
