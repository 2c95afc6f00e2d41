/*
 * Holds one selector entity record (an entity type, a data source, a validity period and a list of
 * SelectorEntityVersion entries) and implements the IEM model-object contract over those four
 * attributes. Equality, copying, validation and delta computation work the same way: each walks
 * the four attributes in a fixed order and hands every value to the matching AttributeEngine held
 * by the shared Engine.instance singleton. The Engine builds those attribute engines in
 * initialise, so they must exist before any of these operations run. Validation and delta record
 * visited objects in the context they are given, so an object reached twice reuses the stored
 * result.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable bean whose setters store the given references directly and whose getters return them, so
 * a list passed to setVersions is the same list the caller keeps.
 */
public class SelectorEntities implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Unique type identifier
     */
    public static final String TYPE_ID = "evita_SelectorEntities";

    /**
     * Attribute type
     */
    private EntityType _type;

    /**
     * Attribute source
     */
    private EVITADataSource _source;

    /**
     * Attribute validityPeriod
     */
    private DateTimePeriod _validityPeriod;

    /**
     * Attribute versions
     */
    private List<SelectorEntityVersion> _versions;

    /**
     * Returns the unique type ID for this class.
     *
     * @return The unique type ID for this class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @return The delta ID for this class which is by default the 'equals' object
     */
    public Object deltaId() {
        // The object itself is its delta identity, so matching relies on equals, which compares
        // all four attributes deeply.
        return this;
    }

    /**
     * Returns the unique type ID for this class.
     *
     * @return The unique type ID for this class.
     */
    public String typeId(Class<?> invokerClass) {
        // The invoking class is ignored; every caller gets TYPE_ID.
        return typeId();
    }

    /**
     * Mutator for attribute type.
     *
     * @param type
     */
    public void setType(EntityType type) {
        _type = type;
    }

    /**
     * Accessor for attribute type.
     *
     * @return Strongly typed EntityType attribute
     */
    public EntityType getType() {
        return _type;
    }

    /**
     * Mutator for attribute source.
     *
     * @param source
     */
    public void setSource(EVITADataSource source) {
        _source = source;
    }

    /**
     * Accessor for attribute source.
     *
     * @return Strongly typed EVITADataSource attribute
     */
    public EVITADataSource getSource() {
        return _source;
    }

    /**
     * Mutator for attribute validityPeriod.
     *
     * @param validityPeriod
     */
    public void setValidityPeriod(DateTimePeriod validityPeriod) {
        _validityPeriod = validityPeriod;
    }

    /**
     * Accessor for attribute validityPeriod.
     *
     * @return Strongly typed DateTimePeriod attribute
     */
    public DateTimePeriod getValidityPeriod() {
        return _validityPeriod;
    }

    /**
     * Mutator for attribute versions.
     *
     * @param versions
     */
    public void setVersions(List<SelectorEntityVersion> versions) {
        _versions = versions;
    }

    /**
     * Accessor for attribute versions.
     *
     * @return Strongly typed List of SelectorEntityVersion attribute
     */
    public List<SelectorEntityVersion> getVersions() {
        return _versions;
    }

    /**
     * Attribute keys: each constant names one field, is passed to that field's AttributeEngine and
     * is used to look up per-attribute delta algorithms in a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned {
        type, source, validityPeriod, versions;

        public boolean isSupportedBy(NMVersion version) {
            // No attribute is gated by version, whatever version is given.
            return true;
        }
    }

    /**
     * Every version supports this class.
     *
     * @param version Check support by this version.
     * @return always true.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Metadata singleton for the class; its four public AttributeEngine fields are filled by
     * initialise and read through instance by the outer class's equals, copy, validate and delta
     * code.
     */
    public static class Engine extends ClassEngine {

        /**
         * Registered as a concrete, non-final class; create supplies new empty instances.
         */
        public final static SelectorEntities.Engine instance = new SelectorEntities.Engine(SelectorEntities.class, false, false);

        public AttributeEngine<Attributes> _type;

        public AttributeEngine<Attributes> _source;

        public AttributeEngine<Attributes> _validityPeriod;

        public AttributeEngine<Attributes> _versions;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // Base initialisation runs first, before this class adds its own attribute engines.
            super.initialise();
            // One set shared by all four attribute engines; it is created empty here and nothing
            // in this method adds to it.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // Initialise Type Engines
            {
                // These three locals are reused for each attribute, but every block assigns fresh
                // maps, so no two attributes share a map.
                TypeEngine defaultAttributeTypeEngine;
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypeEngines;
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualAttributePresences;

                // Attribute: type
                {
                    // Enum attribute, handled by the EntityType enum engine.
                    defaultAttributeTypeEngine = new EnumTypeEngine(EntityType.Engine.instance);
                    contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    // The false flag and the empty contextual maps are passed the same way for all
                    // four attributes.
                    _type = new AttributeEngine(Attributes.type, false, defaultAttributeTypeEngine, contextualTypeEngines, contextualAttributePresences, affectingContexts);
                }
                // Attribute: source
                {
                    // Nested class attribute, delegated to the EVITADataSource class engine.
                    defaultAttributeTypeEngine = new ClassTypeEngine(EVITADataSource.Engine.instance);

                    contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _source = new AttributeEngine(Attributes.source, false, defaultAttributeTypeEngine, contextualTypeEngines, contextualAttributePresences, affectingContexts);
                }
                // Attribute: validityPeriod
                {
                    defaultAttributeTypeEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);

                    contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _validityPeriod = new AttributeEngine(Attributes.validityPeriod, false, defaultAttributeTypeEngine, contextualTypeEngines, contextualAttributePresences, affectingContexts);
                }
                // Attribute: versions
                {
                    // List attribute whose elements are each handled by the SelectorEntityVersion
                    // class engine.
                    defaultAttributeTypeEngine = new ListTypeEngine(
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            new ClassTypeEngine(SelectorEntityVersion.Engine.instance));

                    contextualTypeEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                    contextualAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                    _versions = new AttributeEngine(Attributes.versions, false, defaultAttributeTypeEngine, contextualTypeEngines, contextualAttributePresences, affectingContexts);
                }
            }
        }

        @Override
        public SelectorEntities create() {
            // Returns an instance with every attribute null; deepCopy builds its copy with the
            // constructor directly rather than through this factory.
            return new SelectorEntities();
        }

    }

    /**
     * Overridden hashCode method.
     *
     * @return A hashcode based on the attributes
     */
    @Override
    public int hashCode() {
        // Combines the hashes of type, source and validityPeriod, shifting each one 4 bits further
        // than the last: hashes 1, 2 and 3 give 1 + 32 + 768 = 801. The versions list is not
        // included, so objects that differ only in their versions hash alike.
        int hash = 0;
        int shift = 0;
        hash += (null != _type ? _type.hashCode() : 0) << shift;
        shift += 4;
        hash += (null != _source ? _source.hashCode() : 0) << shift;
        shift += 4;
        hash += (null != _validityPeriod ? _validityPeriod.hashCode() : 0) << shift;
        shift += 4;
        return hash;
    }

    /**
     * Overridden equals method.
     *
     * @param o
     * @return true if all attributes are equal (and nested), false otherwise.
     */
    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // comparison runs with a fresh IEM equals context, and deepEquals still rejects other
        // model classes.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Version used when a validate overload is called without one, built from the components 24,
     * 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * @param role
     * @return the validation errors or <code>null</code> if valid.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Chains to the (role, version) overload with CURRENT_VERSION.
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * @param role
     * @param version
     * @return the validation errors or <code>null</code> if valid.
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Wraps the role in a new IEM context using the DEFAULT validation context, so each call
        // gets a context of its own.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * @param context
     * @return the validation errors or <code>null</code> if valid.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * @param o
     * @return the delta or null if there are no changes.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call builds a new IEM delta context.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @return a deep copy of this object.
     */
    @Override
    public SelectorEntities copy() {
        // A new IEM copy context is created for the whole graph copied by this call.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this object with another one attribute by attribute,
     * delegating each comparison to the attribute engines.
     * <p/>
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once, without consulting any engine.
        boolean equal = this == o;
        if (!equal && o instanceof SelectorEntities) {
            SelectorEntities that = (SelectorEntities) o;
            // Comparison order is type, source, validityPeriod, versions; the && chain skips the
            // rest once one attribute differs, and an object of another class stays unequal.
            equal = Engine.instance._type.deepEquals(this._type, that._type, context);
            equal = equal && Engine.instance._source.deepEquals(this._source, that._source, context);
            equal = equal && Engine.instance._validityPeriod.deepEquals(this._validityPeriod, that._validityPeriod, context);
            equal = equal && Engine.instance._versions.deepEquals(this._versions, that._versions, context);
        }
        return equal;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;
        // A repeat visit returns the errors stored for this object instead of validating it again.
        if (context.wasVisited(this)) {
            errors = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validating, so a path through nested attributes that leads
            // back here takes the stored branch rather than recursing without end.
            context.setVisited(this);
            errors = validateClass(context, version);
            context.setVisitedDetails(this, errors);
        }
        return errors;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError errors = null;

        // isSupportedBy returns true for every version, so errors is still null after this check.
        if (!isSupportedBy(version)) {
            errors = new ClassTypeValidationError();
            errors.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrors = validateAttributes(context, version);
        // This class has no element-level or custom checks, so both are passed as null.
        String[] emElementErrors = null;
        Map<String, List<ValidationError>> customValidationErrors = null;
        // Merges the class-level error with the attribute errors under TYPE_ID; by validate's
        // contract the result is null when the object is valid.
        errors = ClassTypeEngine.add(typeId(), errors, attributeValidationErrors, emElementErrors, customValidationErrors);
        return errors;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null and is threaded through AttributeEngine.add once per attribute, in the
        // same order deepEquals uses.
        List<AttributeValidationError> attributeValidationErrors = null;

        // Attribute: type
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._type.validate(_type, context, version));

        // Attribute: source
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._source.validate(_source, context, version));

        // Attribute: validityPeriod
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._validityPeriod.validate(_validityPeriod, context, version));

        // Attribute: versions
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors, Engine.instance._versions.validate(_versions, context, version));

        return attributeValidationErrors;
    }

    /**
     * Deep copy this object.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public SelectorEntities deepCopy(CopyContext context) {
        // A new instance is filled attribute by attribute, with the same context handed to every
        // attribute engine.
        SelectorEntities copy = new SelectorEntities();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(SelectorEntities copy, CopyContext context) {
        // Each engine returns an Object that is cast back to the field type; the casts rely on
        // each engine having been built for that field's type in initialise.
        copy._type = (EntityType) Engine.instance._type.deepCopy(_type, context);
        copy._source = (EVITADataSource) Engine.instance._source.deepCopy(_source, context);
        copy._validityPeriod = (DateTimePeriod) Engine.instance._validityPeriod.deepCopy(_validityPeriod, context);
        copy._versions = (List<SelectorEntityVersion>) Engine.instance._versions.deepCopy(_versions, context);
    }

    /**
     * Create a delta of this object.
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visit key is the (this, o) pair, so the same object compared with different partners
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Other side null: the delta carries only a nullDelta with left FALSE and right TRUE,
            // and no attribute deltas.
            if (null == o) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Different type IDs: only the two IDs are recorded, left evita_SelectorEntities
                // and right whatever o reports, and no attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The type IDs match, so the cast holds; a null list means no compared attribute
                // changed, and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((SelectorEntities)o, context);
                if (null != attributeDeltaList) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of the same size, so two changed attributes
                    // give a two-element array.
                    AttributeDelta[] dlta = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(dlta);
                    delta.setAttributeDeltas(dlta);
                }
            }
            // Only a non-null delta is stored, but the pair stays marked visited either way.
            if (null != delta) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(SelectorEntities o, DeltaContext context) {
        List<AttributeDelta> attributeDeltaList = null;
        // A policy registered under TYPE_ID switches from comparing every attribute to comparing
        // only the attributes it lists.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (null == classPolicy) {
            // Standard delta - all delta algorithms are standard ones
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._type.delta(this._type, o._type, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._source.delta(this._source, o._source, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._validityPeriod.delta(this._validityPeriod, o._validityPeriod, context));
            attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._versions.delta(this._versions, o._versions, context));
        } else {
            // Delta algorithms may have been configured
            TypeDeltaAlgorithm algorithm;
            // An attribute missing from the policy is left out of the delta even if its values
            // differ; a policy listing only versions compares just the two versions lists, using
            // its configured algorithm.
            if (classPolicy.containsAttribute(Attributes.type)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._type.delta(this._type, o._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.source)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.source);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._source.delta(this._source, o._source, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.validityPeriod)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityPeriod);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._validityPeriod.delta(this._validityPeriod, o._validityPeriod, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.versions)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.versions);
                attributeDeltaList = AttributeEngine.add(attributeDeltaList, Engine.instance._versions.delta(this._versions, o._versions, algorithm, context));
            }
        }
        // Null when no compared attribute produced a delta.
        return attributeDeltaList;
    }

}
