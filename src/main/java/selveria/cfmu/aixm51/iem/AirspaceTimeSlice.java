/*
 * Models one time slice of an airspace feature: its coded type, local type, designator, name, an
 * ICAO-designator flag that may be left unset, lists of geometry components and activations, and
 * an extension. Deep equality, validation, deep copy and delta computation each run the superclass
 * version first for inherited attributes. Each then hands this class's attributes, one by one, to
 * the AttributeEngine fields of the nested Engine singleton. Engine.initialise builds those
 * per-attribute engines from enum, string, boolean, list and class type engines. Validation and
 * delta record visited objects or object pairs in their context, so an object reached again is not
 * processed a second time.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

/**
 * Declared final, so no subclass can add attributes that deepEquals, deepCopy or deltaAttributes
 * would miss.
 */
public final class AirspaceTimeSlice extends FeatureTimeSlice {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), and used as the key for the delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "aixm51_AirspaceTimeSlice";

    private CodeAirspaceType _type;
    private String _localType;
    private String _designator;
    private String _name;
    /**
     * Meaningful only while _designatorICAONull is false, because a primitive boolean cannot hold
     * null.
     */
    private boolean _designatorICAO;
    /**
     * Starts true, so a newly created slice reports the flag as undefined until setDesignatorICAO
     * is called.
     */
    private boolean _designatorICAONull = true;
    private List<AirspaceGeometryComponent> _geometryComponents;
    private AirspaceExtension _extension;
    private List<AirspaceActivation> _activations;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, rather than a key built from its attribute
     * values.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when called on behalf of this class or its direct superclass, and defers
     * every other invoker class to the superclass. For example,
     * typeId(AirspaceTimeSlice.class.getSuperclass()) yields "aixm51_AirspaceTimeSlice".
     */
    public String typeId(Class<?> invokerClass) {
        return invokerClass == AirspaceTimeSlice.class
                || invokerClass == AirspaceTimeSlice.class.getSuperclass()
                ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setType(CodeAirspaceType type) {
        _type = type;
    }

    public CodeAirspaceType getType() {
        return _type;
    }

    public void setLocalType(String localType) {
        _localType = localType;
    }

    public String getLocalType() {
        return _localType;
    }

    public void setDesignator(String designator) {
        _designator = designator;
    }

    public String getDesignator() {
        return _designator;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * Setting any value, including false, clears the null flag, so the getter stops throwing.
     */
    public void setDesignatorICAO(boolean designatorICAO) {
        _designatorICAO = designatorICAO;
        _designatorICAONull = false;
    }

    /**
     * Throws UndefinedPrimitiveFieldException while the flag is unset, either never set or cleared
     * by setDesignatorICAONull. Callers that cannot rely on a value should check
     * isDesignatorICAONull first.
     */
    public boolean getDesignatorICAO() {
        if (_designatorICAONull)
            throw new UndefinedPrimitiveFieldException("designatorICAO");
        return _designatorICAO;
    }

    /**
     * Leaves the stored boolean in place; only the flag changes, so the getter throws again and
     * deltaAttributes treats the value as null.
     */
    public void setDesignatorICAONull() {
        _designatorICAONull = true;
    }

    public boolean isDesignatorICAONull() {
        return _designatorICAONull;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * are seen by this slice, and the getter returns the same reference.
     */
    public void setGeometryComponents(List<AirspaceGeometryComponent> geometryComponents) {
        _geometryComponents = geometryComponents;
    }

    public List<AirspaceGeometryComponent> getGeometryComponents() {
        return _geometryComponents;
    }

    public void setExtension(AirspaceExtension extension) {
        _extension = extension;
    }

    public AirspaceExtension getExtension() {
        return _extension;
    }

    /**
     * Same as setGeometryComponents: the list reference is kept, not copied.
     */
    public void setActivations(List<AirspaceActivation> activations) {
        _activations = activations;
    }

    public List<AirspaceActivation> getActivations() {
        return _activations;
    }

    /**
     * Only the superclass hash is used, so slices that differ only in this class's attributes can
     * share a hash code.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Lists the inherited attributes first and then this class's own, in the order the methods
     * below process them. deltaAttributes uses these constants as keys into the ClassDeltaPolicy,
     * and each AttributeEngine is labelled with one of them.
     */
    public static enum Attributes implements Versioned {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        type,
        localType,
        designator,
        name,
        designatorICAO,
        geometryComponents,
        extension,
        activations;

        /**
         * Every constant is reported as supported for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports the whole class as supported for any version.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model, so nothing is shared with another
     * copy operation.
     */
    public AirspaceTimeSlice copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same reference. Otherwise the superclass comparison must pass
     * and o must be an AirspaceTimeSlice. Then each own attribute is compared by its engine in
     * declared order, and && stops at the first mismatch. For the ICAO flag, both the value and
     * the null flag of each side are passed, so the engine sees whether either side is unset.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && o instanceof AirspaceTimeSlice) {
            AirspaceTimeSlice that = (AirspaceTimeSlice) o;
            equals = Engine.instance._type.deepEquals(_type, that._type, context)
                    && Engine.instance._localType.deepEquals(_localType, that._localType, context)
                    && Engine.instance._designator.deepEquals(_designator, that._designator, context)
                    && Engine.instance._name.deepEquals(_name, that._name, context)
                    && Engine.instance._designatorICAO.deepEquals(
                        _designatorICAO, _designatorICAONull, that._designatorICAO, that._designatorICAONull, context)
                    && Engine.instance._geometryComponents.deepEquals(_geometryComponents, that._geometryComponents, context)
                    && Engine.instance._extension.deepEquals(_extension, that._extension, context)
                    && Engine.instance._activations.deepEquals(_activations, that._activations, context);
        }
        return equals;
    }

    /**
     * Results are cached per object in the context. The object is marked visited before
     * validateClass runs, so a reference chain leading back here does not validate it again. The
     * error is stored afterward and returned for later visits.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Starts from the superclass error and merges in this class's attribute errors under typeId().
     * Element errors and the error map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(
                typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);

        return error;
    }

    /**
     * The list starts null. Each attribute engine validates its value in declared order, and
     * AttributeEngine.add folds the result into the running list. The ICAO flag's engine also
     * receives the null flag.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._localType.validate(_localType, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._designatorICAO.validate(
                _designatorICAO, _designatorICAONull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._geometryComponents.validate(
                _geometryComponents, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._extension.validate(_extension, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._activations.validate(_activations, context, version));

        return errors;
    }

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, passing the same context
     * down so nested objects share one copy run.
     */
    public AirspaceTimeSlice deepCopy(CopyContext context) {
        AirspaceTimeSlice copy = new AirspaceTimeSlice();
        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * The superclass attributes are copied first. Reference-typed attributes go through their
     * engines and are cast back to the field types. The primitive flag and its null marker are
     * assigned directly, so an unset flag stays unset in the copy.
     */
    protected void deepCopyAttributes(AirspaceTimeSlice copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._type = (CodeAirspaceType) Engine.instance._type.deepCopy(_type, context);
        copy._localType = (String) Engine.instance._localType.deepCopy(_localType, context);
        copy._designator = (String) Engine.instance._designator.deepCopy(_designator, context);
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._designatorICAO = _designatorICAO;
        copy._designatorICAONull = _designatorICAONull;
        copy._geometryComponents = (List<AirspaceGeometryComponent>) Engine.instance._geometryComponents.deepCopy(_geometryComponents, context);
        copy._extension = (AirspaceExtension) Engine.instance._extension.deepCopy(_extension, context);
        copy._activations = (List<AirspaceActivation>) Engine.instance._activations.deepCopy(_activations, context);
    }

    /**
     * Produces one of three results. A null o gives a null delta with left FALSE and right TRUE. A
     * different type id gives a type-id delta. Otherwise an attribute delta is built, or null is
     * returned when deltaAttributes finds no differences.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair holds both objects, so results are cached per comparison and not per single
        // object.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before computing, so a chain of references leading back to the same
            // pair does not compute it again.
            context.setVisited(identityPair);

            if (o == null) {
                // The left side is this non-null slice and the right side is the missing one,
                // recorded as FALSE and TRUE for "is null".
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (typeId().equals(o.typeId())) {
                // Equal type ids are relied on here to make the cast valid.
                AirspaceTimeSlice that = (AirspaceTimeSlice) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list means neither the superclass nor this class reported a difference,
                // so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            } else {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                // For example, comparing against an object whose typeId() is "X" gives left
                // "aixm51_AirspaceTimeSlice" and right "X".
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }

            // Only a non-null delta is stored as the pair's details. A pair without differences
            // keeps just its visited mark.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    /**
     * Superclass attribute deltas come first. The policy is then looked up by this class's TYPE_ID
     * constant. With no policy, every own attribute is compared using the engines' default delta.
     * With a policy, only the attributes it contains are compared, each with its configured
     * algorithm. For example, a policy listing only name and designator adds at most those two
     * deltas.
     */
    protected List<AttributeDelta> deltaAttributes(AirspaceTimeSlice that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The result is cast to ClassDeltaPolicy, so any policy registered under TYPE_ID must be
        // of that type.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._localType.delta(_localType, that._localType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            // The primitive is boxed, and an unset flag becomes null. An unset flag compared with
            // false therefore gives delta(null, FALSE) and is not treated as equal.
            deltas = AttributeEngine.add(deltas, Engine.instance._designatorICAO.delta(
                    _designatorICAONull ? null : _designatorICAO,
                    that._designatorICAONull ? null : that._designatorICAO,
                    context));
            deltas = AttributeEngine.add(deltas, Engine.instance._geometryComponents.delta(_geometryComponents, that._geometryComponents, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._activations.delta(_activations, that._activations, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.localType)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.localType);
                deltas = AttributeEngine.add(deltas, Engine.instance._localType.delta(_localType, that._localType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.designator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
                deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            // The same null mapping as in the policy-free branch applies, now with the policy's
            // algorithm.
            if (classPolicy.containsAttribute(Attributes.designatorICAO)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designatorICAO);
                deltas = AttributeEngine.add(deltas, Engine.instance._designatorICAO.delta(
                    _designatorICAONull ? null : _designatorICAO,
                    that._designatorICAONull ? null : that._designatorICAO,
                    algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.geometryComponents)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.geometryComponents);
                deltas = AttributeEngine.add(deltas, Engine.instance._geometryComponents.delta(
                    _geometryComponents, that._geometryComponents, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.extension)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extension);
                deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.activations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.activations);
                deltas = AttributeEngine.add(deltas, Engine.instance._activations.delta(_activations, that._activations, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Holds one AttributeEngine per own attribute. The attribute methods above reach these through
     * the static instance.
     */
    public static final class Engine extends FeatureTimeSlice.Engine {
        /**
         * The last two constructor arguments match the isAbstract and isFinal parameters: the
         * class is not abstract and is final.
         */
        public static final Engine instance = new Engine(AirspaceTimeSlice.class, false, true);

        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _localType;
        public AttributeEngine<Attributes> _designator;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _designatorICAO;
        public AttributeEngine<Attributes> _geometryComponents;
        public AttributeEngine<Attributes> _extension;
        public AttributeEngine<Attributes> _activations;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first. Each own attribute then gets a default TypeEngine,
         * empty maps for context-specific engines and presence, and the one affectingContexts set
         * shared by all of them.
         */
        protected void initialise() {
            super.initialise();
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The coded airspace type is handled by an enum engine built on CodeAirspaceType's own
            // engine singleton.
            final TypeEngine defaultEngine = new EnumTypeEngine(CodeAirspaceType.Engine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _type = new AttributeEngine<Attributes>(
                    Attributes.type,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            // Passes null for both numeric arguments, where designator and name below pass
            // numbers.
            final TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines1 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<ValidationContext, AttributePresence>();
            _localType = new AttributeEngine<Attributes>(
                    Attributes.localType,
                    false,
                    defaultEngine1,
                    contextualEngines1,
                    contextualOptionality1,
                    affectingContexts);
            // Differs from the localType engine only in the two numeric arguments, 1 and 10.
            final TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, 1, 10, false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines2 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<ValidationContext, AttributePresence>();
            _designator = new AttributeEngine<Attributes>(
                    Attributes.designator,
                    false,
                    defaultEngine2,
                    contextualEngines2,
                    contextualOptionality2,
                    affectingContexts);
            // Differs from the designator engine only in the second numeric argument, 60 instead
            // of 10.
            final TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, 1, 60, false, false, null, null);
            final Map<ValidationContext, TypeEngine> contextualEngines3 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(
                    Attributes.name,
                    false,
                    defaultEngine3,
                    contextualEngines3,
                    contextualOptionality3,
                    affectingContexts);
            // A plain boolean engine. Whether the flag is unset travels separately, as the
            // null-flag arguments in deepEquals and validate and as a null in deltaAttributes.
            final TypeEngine defaultEngine4 = new BooleanTypeEngine();
            final Map<ValidationContext, TypeEngine> contextualEngines4 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<ValidationContext, AttributePresence>();
            _designatorICAO = new AttributeEngine<Attributes>(
                    Attributes.designatorICAO,
                    false,
                    defaultEngine4,
                    contextualEngines4,
                    contextualOptionality4,
                    affectingContexts);
            // A list engine whose element engine is a ClassTypeEngine over
            // AirspaceGeometryComponent's engine singleton.
            final TypeEngine defaultEngine5 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirspaceGeometryComponent.Engine.instance));
            final Map<ValidationContext, TypeEngine> contextualEngines5 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<ValidationContext, AttributePresence>();
            _geometryComponents = new AttributeEngine<Attributes>(
                    Attributes.geometryComponents,
                    false,
                    defaultEngine5,
                    contextualEngines5,
                    contextualOptionality5,
                    affectingContexts);
            // The extension is a single nested object handled by a ClassTypeEngine over
            // AirspaceExtension's engine singleton.
            final TypeEngine defaultEngine6 = new ClassTypeEngine(AirspaceExtension.Engine.instance);
            final Map<ValidationContext, TypeEngine> contextualEngines6 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<ValidationContext, AttributePresence>();
            _extension = new AttributeEngine<Attributes>(
                    Attributes.extension,
                    false,
                    defaultEngine6,
                    contextualEngines6,
                    contextualOptionality6,
                    affectingContexts);
            // Built the same way as the geometry list engine, with AirspaceActivation's engine
            // singleton as the element engine.
            final TypeEngine defaultEngine7 = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AirspaceActivation.Engine.instance));
            final Map<ValidationContext, TypeEngine> contextualEngines7 = new HashMap<ValidationContext, TypeEngine>();
            final Map<ValidationContext, AttributePresence> contextualOptionality7 = new HashMap<ValidationContext, AttributePresence>();
            _activations = new AttributeEngine<Attributes>(
                    Attributes.activations,
                    false,
                    defaultEngine7,
                    contextualEngines7,
                    contextualOptionality7,
                    affectingContexts);
        }

        /**
         * Returns an empty slice whose ICAO flag is unset and whose other attributes are null.
         */
        public AirspaceTimeSlice create() {
            return new AirspaceTimeSlice();
        }
    }
}
