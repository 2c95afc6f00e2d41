/*
 * Airspace is a model object that builds on TemporalObject and holds an airspace type, arrays of
 * space blocks, composition references and configurations, an ATC unit header and a display name.
 * Copying, deep equality, validation and delta all work the same way: the superclass handles its
 * inherited attributes first, then each of the six attributes here is handed to its own attribute
 * engine on the shared Engine singleton. Validation and delta record visited objects in their
 * context, so a repeated visit reuses the stored result instead of recursing. The per-attribute
 * engines are assigned only in Engine.initialise, so they stay null until that has run.
 */
package selveria.cfmu.cua.domain.env.map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.env.AirspaceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Airspace extends TemporalObject {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and also used as the key when deltaAttributes looks up a class delta
     * policy in the DeltaContext.
     */
    public static final String TYPE_ID = "_env_map_Airspace";

    private AirspaceType type;
    /**
     * The setters store these array references as given and the getters return them directly; a
     * defensive copy is made only through deepCopy.
     */
    private SpaceBlock [] spaceBlocks;
    private EnvObjectRef [] composition;
    private AirspaceConfiguration[] configurations;
    private EnvObjectHeader atcUnit;
    private String displayName;

    /**
     * Constructor.
     */
    public Airspace() {
        super();
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself serves as its delta id, so it is matched by whatever equals and
        // hashCode it has; equals is not overridden here.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Claims TYPE_ID only when the invoker is Airspace itself or its direct superclass; for
        // example, an invoker of TemporalObject.class yields "_env_map_Airspace", and any other
        // class is passed on to the superclass.
        if ((invokerClass == Airspace.class)
                || (invokerClass == Airspace.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * @param type the type to set
     */
    public void setType(AirspaceType type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public AirspaceType getType() {
        return type;
    }


    /**
     * @param spaceBlocks the spaceBlocks to set
     */
    public void setSpaceBlocks(SpaceBlock [] spaceBlocks) {
        this.spaceBlocks = spaceBlocks;
    }

    /**
     * @return the spaceBlocks
     */
    public SpaceBlock [] getSpaceBlocks() {
        return this.spaceBlocks;
    }

    /**
     * @param composition the composition to set
     */
    public void setComposition(EnvObjectRef [] composition) {
        this.composition = composition;
    }

    /**
     * @return the composition
     */
    public EnvObjectRef [] getComposition() {
        return this.composition;
    }

    /**
     * @param configurations the configurations to set
     */
    public void setConfigurations(AirspaceConfiguration [] configurations) {
        this.configurations = configurations;
    }

    /**
     * @return the configurations
     */
    public AirspaceConfiguration[] getConfigurations() {
        return configurations;
    }

    /**
     * @param atcUnit the atcUnit to set
     */
    public void setAtcUnit(EnvObjectHeader atcUnit) {
        this.atcUnit = atcUnit;
    }

    /**
     * @return the atcUnit
     */
    public EnvObjectHeader getAtcUnit() {
        return atcUnit;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }
    /**
     * Three constants, uid, bid and validityPeriod, have no field in this class; deltaAttributes
     * here consults the policy only for the six constants that match fields declared below.
     */
    public enum Attributes implements Versioned {
        uid(),
        bid(),
        validityPeriod(),
        type(),
        spaceBlocks(),
        composition(),
        configurations(),
        atcUnit(),
        displayName();

        /**
         * Every attribute reports support for every NMVersion, because this always returns true.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // The class reports support for every NMVersion, whatever version is passed.
        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash comes only from the superclass, so two airspaces that differ only in the six
        // attributes of this class get the same hash code.
        int code = super.hashCode();
        return code;
    }


    /**
     * Returns a deep copy of this object.
     */
    @Override
    public Airspace copy() {
        // Each call starts a fresh IEM CopyContext, so nothing recorded during one copy carries
        // over into the next.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // A reference to the same object is equal without any further checks; otherwise the
        // superclass comparison runs before the instanceof check, and the attribute comparisons
        // stop at the first mismatch, in the order they are declared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) && (o instanceof Airspace)) {
            Airspace that = (Airspace) o;
            equals = Engine.instance._type.deepEquals(this.type, that.type, context)
                    && Engine.instance._spaceBlocks.deepEquals(this.spaceBlocks, that.spaceBlocks, context)
                    && Engine.instance._composition.deepEquals(this.composition, that.composition, context)
                    && Engine.instance._configurations.deepEquals(this.configurations, that.configurations, context)
                    && Engine.instance._atcUnit.deepEquals(this.atcUnit, that.atcUnit, context)
                    && Engine.instance._displayName.deepEquals(this.displayName, that.displayName, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The object is marked as visited before its own validation runs, but its details are
        // stored only after validateClass returns. A cycle that reaches this object again during
        // validation reads whatever the context holds for it at that point instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        // Merges the superclass error with this class's attribute errors under this object's type
        // id; the element-error and error-map arguments are always null here.
        error = ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                                     NMVersion version) {
        // The list starts as null and is passed through the return value of each
        // AttributeEngine.add call, so errors are added in the order the attributes are declared.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(this.type, context, version)); 
        errors = AttributeEngine.add(errors, Engine.instance._spaceBlocks.validate(this.spaceBlocks, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._composition.validate(this.composition, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._configurations.validate(this.configurations, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._atcUnit.validate(this.atcUnit, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._displayName.validate(this.displayName, context, version));
        return errors;
    }

    @Override
    public Airspace deepCopy(CopyContext context) {
        // Builds an empty Airspace and fills it with deep copies of its attributes, so the copy
        // shares no attribute objects with the original unless the engines choose to share them.
        Airspace copy = new Airspace();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final Airspace copy,
            final CopyContext context) {
        // Inherited attributes are copied first, then each engine copies its own attribute with
        // the same context. Each engine returns an Object, so the result is cast back to the field
        // type.
        super.deepCopyAttributes(copy, context);
        copy.type = (AirspaceType) Engine.instance._type.deepCopy(this.type, context);
        copy.spaceBlocks = (SpaceBlock []) Engine.instance._spaceBlocks.deepCopy(this.spaceBlocks, context);
        copy.composition = (EnvObjectRef []) Engine.instance._composition.deepCopy(this.composition, context);
        copy.configurations = (AirspaceConfiguration []) Engine.instance._configurations.deepCopy(this.configurations, context);
        copy.atcUnit = (EnvObjectHeader) Engine.instance._atcUnit.deepCopy(this.atcUnit, context);
        copy.displayName = (String) Engine.instance._displayName.deepCopy(this.displayName, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Uses the pair (this, o) as the visited key, so comparing the same two objects again
        // returns the delta stored for them.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A null right-hand side gives a delta that carries only a null marker, left FALSE and
            // right TRUE, meaning this side is present and the other side is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes(
                        (Airspace) o, context);
                // When no attribute produces a delta, the result stays null, which callers receive
                // as "no difference".
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // A null delta is never stored as visited details, although the pair has already been
            // marked as visited.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Airspace that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID, all six attributes are compared using each engine's default
        // algorithm. With a policy, only the attributes it contains are compared, each with the
        // algorithm it names; for example, a policy listing only displayName adds at most one
        // delta from this class, on top of the superclass deltas.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(Airspace.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this.type, that.type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._spaceBlocks.delta(this.spaceBlocks, that.spaceBlocks, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._composition.delta(this.composition, that.composition, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._configurations.delta(this.configurations, that.configurations, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._atcUnit.delta(this.atcUnit, that.atcUnit, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._displayName.delta(this.displayName, that.displayName, context));
        } else {
            // Attribute: type
            if (classPolicy.containsAttribute(Airspace.Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.type);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._type.delta(this.type, that.type, algorithm, context));
            }
            // Attribute: spaceBlocks
            if (classPolicy.containsAttribute(Airspace.Attributes.spaceBlocks)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.spaceBlocks);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._spaceBlocks.delta(this.spaceBlocks, that.spaceBlocks, algorithm, context));
            }
            // Attribute: composition
            if (classPolicy.containsAttribute(Airspace.Attributes.composition)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.composition);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._composition.delta(this.composition, that.composition, algorithm, context));
            }
            // Attribute: configurations
            if (classPolicy.containsAttribute(Airspace.Attributes.configurations)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.configurations);
                deltas = AttributeEngine.add(deltas,
                       Engine.instance._configurations.delta(this.configurations, that.configurations, algorithm, context));
            }

            // Attribute: atcUnit
            if (classPolicy.containsAttribute(Airspace.Attributes.atcUnit)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.atcUnit);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._atcUnit.delta(this.atcUnit, that.atcUnit, algorithm, context));
            }
            // Attribute: displayName
            if (classPolicy.containsAttribute(Airspace.Attributes.displayName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Airspace.Attributes.displayName);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._displayName.delta(this.displayName, that.displayName, algorithm, context));
            }
        }
        return deltas;
    }
    /**
     * A type engine for Airspace that holds one attribute engine for each attribute declared in
     * this class.
     */
    static public class Engine extends TemporalObject.Engine {
        /**
         * Singleton instance of the type engine.
         */
    public static final Engine instance = new Engine(Airspace.class, false, false);

    /**
     * The attribute engine for attribute 'type'.
     */
    public AttributeEngine<Attributes> _type;

    /**
    * The attribute engine for attribute 'spaceBlocks'.
    */
    public AttributeEngine<Attributes> _spaceBlocks;

    /**
     * The attribute engine for attribute 'composition'.
     */
    public AttributeEngine<Attributes> _composition;

    /**
     * The attribute engine for attribute 'configurations'.
     */
    public AttributeEngine<Attributes> _configurations;

    /**
     * The attribute engine for attribute 'atcUnit'.
     */
    public AttributeEngine<Attributes> _atcUnit;

    /**
     * The attribute engine for attribute 'displayName'.
     */
    public AttributeEngine<Attributes> _displayName;

    /**
     * Constructor
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
    }

    @Override
    protected void initialise() {
        // Inherited attribute engines are set up first; the engines for this class's attributes
        // are assigned below.
        super.initialise();

        // One set is shared by all six attribute engines built below.
        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        TypeEngine defaultEngine;
        Map< ValidationContext, TypeEngine> contextualEngines;
        Map< ValidationContext, AttributePresence> contextualOptionality;

        // Attribute: type
        defaultEngine = new EnumTypeEngine(AirspaceType.Engine.instance);
        // Each attribute gets its own new, empty maps of contextual engines and optionality, so no
        // two attributes share a map.
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        this._type = new AttributeEngine<Attributes>(Attributes.type,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Attribute: spaceBlocks
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(SpaceBlock.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        this._spaceBlocks = new AttributeEngine<Attributes>(Attributes.spaceBlocks,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Attribute: composition
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(EnvObjectRef.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        this._composition = new AttributeEngine<Attributes>(Attributes.composition,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Attribute: configurations
        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(AirspaceConfiguration.Engine.instance));
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        this._configurations = new AttributeEngine<Attributes>(Attributes.configurations,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        // Attribute: atcUnit
        defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        this._atcUnit = new AttributeEngine<Attributes>(Attributes.atcUnit,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

     // Attribute: displayName
        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
        contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        contextualOptionality = new HashMap< ValidationContext, AttributePresence>();
        _displayName = new AttributeEngine<Attributes>(Attributes.displayName,
                true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

    @Override
    public Airspace create() {
        // Returns a new Airspace with every attribute unset.
        return new Airspace();
    }
}
}
