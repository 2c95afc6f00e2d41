/*
 * Holds a navaid time slice's own attributes on top of those inherited from FeatureTimeSlice:
 * service type, name, designator, location, an equipment set, a NAS code set and an extension.
 * Copy, deep equality, validation and delta each call the superclass version first for the
 * inherited attributes. Each then handles this class's seven attributes in one fixed order,
 * handing every attribute to the matching AttributeEngine of the singleton Engine.instance.
 * Validation and delta mark objects or object pairs as visited in their context, so a repeated
 * visit returns the stored result instead of working again. The engine fields those methods read
 * are set only in Engine.initialise().
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.airspace.iem.NasCodeEngine;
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
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.UuidEngine;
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
import java.util.Set;

/**
 * Java class representation for the AIXM 5.1 XML Schema
 * realisation of the ICAO Aeronautical Information Exchange Model (AIEM),
 * specifically the AIXM model NavaidTimeSlice class.
 */
public final class NavaidTimeSlice
        extends FeatureTimeSlice {

    private static final long serialVersionUID = 1L;

    /**
     * AIXM model class type id.
     */
    public static final String TYPE_ID = "aixm51_NavaidTimeSlice";

    // private Attribute section.
    private CodeNavaidServiceType _type;
    private String _name;
    private String _designator;
    private Coordinates _location;
    /**
     * Set of equipment entries; its attribute engine checks each element through a typedef engine
     * wrapping UuidEngine.
     */
    private Set<String> _navaidEquipment;
    /**
     * Set of NAS codes; its elements are checked through a typedef engine wrapping NasCodeEngine.
     */
    private Set<String> _nasCodes;

    private NavaidExtension _extension;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself is the delta id, so two distinct slices with identical contents still
        // have different ids.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The own type id is returned when the caller is this class or its direct superclass, so
        // code in FeatureTimeSlice asking on its own behalf gets "aixm51_NavaidTimeSlice"; any
        // other invoker class is resolved by the superclass.
        if (invokerClass == NavaidTimeSlice.class ||
                invokerClass == NavaidTimeSlice.class.getSuperclass()) {
            return TYPE_ID;
        }
        return super.typeId(invokerClass);
    }

    /**
     * @see #getType()
     */
    public void setType(CodeNavaidServiceType type) {
        _type = type;
    }

    /**
     * The type attribute.
     *
     * @return The type attribute, which may be <tt>null</tt>.
     * @see #setType(CodeNavaidServiceType)
     */
    public CodeNavaidServiceType getType() {
        return _type;
    }

    /**
     * @see #getName()
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * The name attribute.
     *
     * @return The name attribute, which may be <tt>null</tt>.
     * @see #setName(String)
     */
    public String getName() {
        return _name;
    }

    /**
     * @see #getDesignator()
     */
    public void setDesignator(String designator) {
        _designator = designator;
    }

    /**
     * The designator attribute.
     *
     * @return The designator, which may be <tt>null</tt>.
     * @see #setDesignator(String)
     */
    public String getDesignator() {
        return _designator;
    }

    /**
     * @see #getLocation()
     */
    public void setLocation(Coordinates location) {
        _location = location;
    }

    /**
     * Return the <tt>location</tt> attribute,
     * which specifies the locational coordinates for this object.
     *
     * @return The location coordinates object,
     *         which may be <tt>null</tt>.
     * @see Coordinates
     * @see #setLocation(Coordinates)
     */
    public Coordinates getLocation() {
        return _location;
    }

    /**
     * @see #getNavaidEquipment()
     */
    public void setNavaidEquipment(Set<String> navaidEquipment) {
        // Stores the caller's set reference as given, so later changes to that set show through
        // this slice and any copy made afterwards.
        _navaidEquipment = navaidEquipment;
    }

    /**
     * @return The navaid equipment, which may be <tt>null</tt>.
     * @see #setNavaidEquipment(java.util.Set)
     */
    public Set<String> getNavaidEquipment() {
        return _navaidEquipment;
    }

    /**
     * @see #getNasCodes()
     */
    public void setNasCodes(Set<String> nasCodes) {
        _nasCodes = nasCodes;
    }

    /**
     * @return The NAS Codes set, which may be <tt>null</tt>.
     * @see #setNasCodes(java.util.Set)
     */
    public Set<String> getNasCodes() {
        return _nasCodes;
    }

    /**
     * @see #getExtension()
     */
    public void setExtension(NavaidExtension extension) {
        _extension = extension;
    }

    /**
     * The Navaid Extension.
     *
     * @return The Navaid Extension which may be <tt>null</tt>.
     * @see #setExtension(NavaidExtension)
     */
    public NavaidExtension getExtension() {
        return _extension;
    }


    @Override
    @SuppressWarnings({"HashCodeDoesntUseField"})
    public int hashCode() {
        // Only the inherited hash is used; none of the fields declared here feed it, so changing
        // them leaves the hash code unchanged.
        int code = super.hashCode();
        return code;
    }

    @Override
    public NavaidTimeSlice copy() {
        // Each call starts a new IEM copy context and delegates to deepCopy, so nothing is shared
        // between separate copy() calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits the comparison: the same object is equal without walking any
        // attributes.
        boolean equals = this == o;

        // The superclass compares the inherited attributes first, and the instanceof test guards
        // the cast below; because the && chain short-circuits, later attributes are not compared
        // once one differs.
        if (!equals && super.deepEquals(o, context) && o instanceof NavaidTimeSlice) {

            NavaidTimeSlice that = (NavaidTimeSlice) o;
            equals = Engine.instance._type.deepEquals(_type, that._type, context)
                    && Engine.instance._name.deepEquals(_name, that._name, context)
                    && Engine.instance._designator.deepEquals(_designator, that._designator, context)
                    && Engine.instance._location.deepEquals(_location, that._location, context)
                    && Engine.instance._navaidEquipment.deepEquals(_navaidEquipment, that._navaidEquipment, context)
                    && Engine.instance._nasCodes.deepEquals(_nasCodes, that._nasCodes, context)
                    && Engine.instance._extension.deepEquals(_extension, that._extension, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // setVisited runs before validateClass, so if this object is reached again during its own
        // validation, the stored details are returned instead of recursing again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Inherited attributes are validated first, and their result is merged with this class's
        // attribute errors below.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or keyed validation errors, so both are passed on as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null; AttributeEngine.add receives the list so far plus each attribute's
        // result, in the same attribute order used by deepEquals and delta.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._designator.validate(_designator, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._location.validate(_location, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._navaidEquipment.validate(_navaidEquipment, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nasCodes.validate(_nasCodes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._extension.validate(_extension, context, version));

        return errors;
    }

    @Override
    @SuppressWarnings({"CloneDoesntCallSuperClone"}) // Calls recursive copy.
    public NavaidTimeSlice deepCopy(CopyContext context) {
        // The new instance is created first and then filled, superclass fields before this class's
        // fields.
        NavaidTimeSlice copy = new NavaidTimeSlice();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NavaidTimeSlice copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);

        // attributes:
        copy._type = (CodeNavaidServiceType) Engine.instance._type.deepCopy(_type, context);
        copy._name = (String) Engine.instance._name.deepCopy(_name, context);
        copy._designator = (String) Engine.instance._designator.deepCopy(_designator, context);
        copy._location = (Coordinates) Engine.instance._location.deepCopy(_location, context);
        // The attribute engine returns an untyped value, so the set is cast back; the element
        // check is unchecked.
        copy._navaidEquipment = (Set<String>) Engine.instance._navaidEquipment.deepCopy(_navaidEquipment, context);
        copy._nasCodes = (Set<String>) Engine.instance._nasCodes.deepCopy(_nasCodes, context);
        copy._extension = (NavaidExtension) Engine.instance._extension.deepCopy(_extension, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, other) pair, so comparing the same object with two
        // different partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other object yields only a null delta: left false for this non-null side,
            // right true for the null side.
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
                // The cast holds here because the type ids matched above.
                NavaidTimeSlice that = (NavaidTimeSlice) o;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list from deltaAttributes leaves the delta null; only a non-null list
                // produces a ClassTypeDelta carrying this type id and the attribute deltas as an
                // array.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A null delta is never stored as visited details; only a non-null one is recorded for
            // the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Inherited attribute deltas are gathered first, and this class's deltas are then appended to
     * the same list.
     */
    protected List<AttributeDelta> deltaAttributes(NavaidTimeSlice that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The delta policy is looked up by this class's type id; without one, every attribute is
        // compared with its engine's default delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(_location, that._location, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._navaidEquipment.delta(_navaidEquipment, that._navaidEquipment, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(_nasCodes, that._nasCodes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, context));
        } else {
            // With a policy, only the attributes the policy contains are compared, each with the
            // algorithm the policy assigns to it; an attribute left out of the policy never shows
            // up in the delta.
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.designator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
                deltas = AttributeEngine.add(deltas, Engine.instance._designator.delta(_designator, that._designator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.location)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.location);
                deltas = AttributeEngine.add(deltas, Engine.instance._location.delta(_location, that._location, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.navaidEquipment)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.navaidEquipment);
                deltas = AttributeEngine.add(deltas, Engine.instance._navaidEquipment.delta(_navaidEquipment, that._navaidEquipment, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.nasCodes)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodes);
                deltas = AttributeEngine.add(deltas, Engine.instance._nasCodes.delta(_nasCodes, that._nasCodes, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.extension)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.extension);
                deltas = AttributeEngine.add(deltas, Engine.instance._extension.delta(_extension, that._extension, algorithm, context));
            }

        }

        return deltas;
    }

    /**
     * Lists the attribute keys used by the attribute engines and delta policies, starting with the
     * five inherited ones and followed by this class's seven; every key reports itself as
     * supported by any NMVersion.
     */
    public enum Attributes
            implements Versioned {
        interpretation,
        validTime,
        gmlId,
        featureLifetime,
        permDeltaProperties,
        type,
        name,
        designator,
        location,
        navaidEquipment,
        nasCodes,
        extension;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class reports itself as supported by every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Type engine for NavaidTimeSlice, created once as the singleton for a concrete final class
     * (isAbstract false, isFinal true); its public per-attribute engines serve every slice
     * instance.
     */
    public static final class Engine
            extends FeatureTimeSlice.Engine {

        /**
         * Singleton instance.
         */
        public final static Engine instance = new Engine(NavaidTimeSlice.class, false, true);

        // attribute engines:
        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _designator;
        public AttributeEngine<Attributes> _location;
        public AttributeEngine<Attributes> _navaidEquipment;
        public AttributeEngine<Attributes> _nasCodes;
        public AttributeEngine<Attributes> _extension;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Inherited attribute engines are set up before this class's own.
            super.initialise();

            // The same set instance is passed to all seven attribute engines, while each attribute
            // gets its own empty contextual-engine and optionality maps.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // The service type attribute is handled by an enum engine over CodeNavaidServiceType;
            // its second constructor argument is false, like every attribute here except nasCodes.
            TypeEngine typeEngine = new EnumTypeEngine(CodeNavaidServiceType.Engine.instance);
            Map<ValidationContext, TypeEngine> typeContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> typeContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _type = new AttributeEngine<Attributes>(Attributes.type, false, typeEngine, typeContextualEngines, typeContextualOptionality, affectingContexts);

            // Name uses a string engine with no bounds given (null for both).
            TypeEngine nameEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<ValidationContext, TypeEngine> nameContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> nameContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _name = new AttributeEngine<Attributes>(Attributes.name, false, nameEngine, nameContextualEngines, nameContextualOptionality, affectingContexts);

            // Designator uses a string engine given 1 and 4 where name has nulls, and true as its
            // fifth argument where name has false.
            TypeEngine designatorEngine = new StringTypeEngine(ExchangeModelType.IEM, 1, 4, false, true, null, null);
            Map<ValidationContext, TypeEngine> designatorContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> designatorContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _designator = new AttributeEngine<Attributes>(Attributes.designator, false, designatorEngine, designatorContextualEngines, designatorContextualOptionality, affectingContexts);

            // Location is delegated to the Coordinates type engine.
            TypeEngine locationEngine = new ClassTypeEngine(Coordinates.Engine.instance);
            Map<ValidationContext, TypeEngine> locationContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> locationContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _location = new AttributeEngine<Attributes>(Attributes.location, false, locationEngine, locationContextualEngines, locationContextualOptionality, affectingContexts);

            // The equipment set's elements are each handled through a typedef engine wrapping
            // UuidEngine.
            TypeEngine navaidEquipmentEngine = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(UuidEngine.instance));
            Map<ValidationContext, TypeEngine> navaidEquipmentContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> navaidEquipmentContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _navaidEquipment = new AttributeEngine<Attributes>(Attributes.navaidEquipment, false, navaidEquipmentEngine, navaidEquipmentContextualEngines, navaidEquipmentContextualOptionality, affectingContexts);

            TypeEngine nasCodesEngine = new SetTypeEngine(null, null, false, false, false, new TypedefTypeEngine(NasCodeEngine.instance));
            Map<ValidationContext, TypeEngine> nasCodesContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> nasCodesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            // nasCodes is the only attribute engine built with true as its second argument.
            _nasCodes = new AttributeEngine<Attributes>(Attributes.nasCodes, true, nasCodesEngine, nasCodesContextualEngines, nasCodesContextualOptionality, affectingContexts);

            // The extension is delegated to the NavaidExtension type engine.
            TypeEngine extensionEngine = new ClassTypeEngine(NavaidExtension.Engine.instance);
            Map<ValidationContext, TypeEngine> extensionContextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> extensionContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _extension = new AttributeEngine<Attributes>(Attributes.extension, false, extensionEngine, extensionContextualEngines, extensionContextualOptionality, affectingContexts);
        }

        /**
         * Create an <tt>NavaidTimeSlice</tt> instance.
         *
         * @return The <tt>NavaidTimeSlice</tt> instance.
         */
        @Override
        public NavaidTimeSlice create() {
            // Returns a fresh slice with every attribute unset.
            return new NavaidTimeSlice();
        }
    }
}
