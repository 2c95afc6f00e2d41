/*
 * Holds a reference location's id and category as a model object, and sends equality, validation,
 * copying and delta computation through the per-attribute engines that the nested Engine singleton
 * creates. The public overloads fill in defaults (the IEM exchange model, the default validation
 * context, version 24.0.0) and forward to the context-taking methods. Those methods carry
 * visited-object state, so shared or cyclic object graphs are processed once per pass. Every
 * attribute-level operation reads Engine.instance._id and Engine.instance._category, so those
 * engines must be initialised before any instance is compared, validated, copied or diffed.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReferenceLocationIdentifier implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Type id that typeId() reports and that delta() compares; deltaAttributes looks up its policy
     * under the same string written out literally, so the two must change together.
     */
    public static final String TYPE_ID = "_atfcm_ReferenceLocationIdentifier";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Returns the instance itself as its delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and reports the same type id for every caller.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    private ReferenceLocationId _id;

    public void setId(ReferenceLocationId _id) {
        this._id = _id;
    }

    public ReferenceLocationId getId() {
        return _id;
    }

    private ReferenceLocationCategory _category;

    public void setCategory(ReferenceLocationCategory _category) {
        this._category = _category;
    }

    public ReferenceLocationCategory getCategory() {
        return _category;
    }

    /**
     * Method to generate a hash code for this object.
     * 
     * @return The hash code of this object.
     */
    @Override
    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with the attribute-based equals
        // whatever the attribute values are.
        int code = 0;

        return code;
    }

    /**
     * Method to return a boolean indicating whether the specified object is equal to this object.
     * 
     * @param o
     *            The object that is to be compared with this object.
     * @return True if the two objects are equal, otherwise false.
     */
    @Override
    public final boolean equals(Object o) {

        // Anything that is not a ComplexModelObject, null included, is unequal; otherwise the
        // objects are compared attribute by attribute under the IEM exchange model.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Default version for the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ReferenceLocationIdentifier copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference gives true at once; otherwise both attributes must match by their
        // engines' deep equality, and an object of any other type gives false.
        boolean equals = this == o;

        if (!equals && o instanceof ReferenceLocationIdentifier) {

            ReferenceLocationIdentifier that = (ReferenceLocationIdentifier) o;

            equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
                     Engine.instance._category.deepEquals(this._category, that._category, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            // The object has already been visited during current validation so
            // we return the original validation error for this object.
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {

            // Marking before validating means that a reference back to this object, met while its
            // attributes are validated, takes the visited branch instead of recursing again.
            context.setVisited(this);

            error = validateClass(context, version);

            // Caches the result, null included, so later visits in the same pass reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // isSupportedBy returns true for every version here, so the class-level error stays null
        // and only attribute errors can be reported.
        if (!isSupportedBy(version)) {

            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // This type has no element-level or named validation errors, so only the class error and
        // the attribute list go to ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // The list starts null and is passed through AttributeEngine.add, one call per attribute
        // in declaration order: id, then category.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));

        return errors;
    }

    @Override
    public ReferenceLocationIdentifier deepCopy(CopyContext context) {

        // The copy starts empty, and each attribute is deep-copied by its engine with the same
        // copy context, so nested objects share that context's state.
        ReferenceLocationIdentifier copy = new ReferenceLocationIdentifier();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(ReferenceLocationIdentifier copy, CopyContext context) {

        copy._id = (ReferenceLocationId) Engine.instance._id.deepCopy(_id, context);

        copy._category = (ReferenceLocationCategory) Engine.instance._category.deepCopy(_category, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // This object and the other one form the pair that keys the visited state, so repeated or
        // cyclic comparisons of the same two objects reuse the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            // The pair of objects has already been visited during current delta calculation so we return the delta
            // calculated for the pair.
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {

            context.setVisited(identityPair);

            // A null other side is recorded as a null delta with left false and right true,
            // meaning this side is present and the other is null; the attributes are not compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else {
                // Different type ids give only a type-id delta, with left
                // "_atfcm_ReferenceLocationIdentifier" and right the other object's id, and the
                // attributes are not compared.
                if (!this.typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(this.typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    // Reached only when the type ids match, which is what this cast relies on.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationIdentifier) o, context);

                    // A null list means no attribute differs, so delta stays null and the method
                    // reports no difference.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only non-null deltas are stored, so a pair with no differences is marked visited but
            // has no stored details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReferenceLocationIdentifier that, DeltaContext context) {

        List<AttributeDelta> deltas = null;

        // The policy is looked up by this class's type id; when there is none, every attribute is
        // compared with its default algorithm.
        ClassDeltaPolicy classPolicy =
                context.getPolicy("_atfcm_ReferenceLocationIdentifier");

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));

            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category,
                    context));
        } else {

            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names; for example, a policy naming only category ignores any change in id.
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.category)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(this._category, that._category,
                        algorithm, context));
            }
        }

        return deltas;
    }

    /* ENUM: ReferenceLocationIdentifier::Attributes */
    public enum Attributes implements Versioned {
        /**
         * Attribute keys used by the delta policy lookups; every constant is supported by every
         * version.
         */
        id, category;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Every version supports this class, so validateClass never adds an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {

        /**
         * Shared engine whose attribute engines every instance uses; it is created as neither
         * abstract nor final.
         */
        public static final Engine instance = new Engine(ReferenceLocationIdentifier.class, false, false);

        /**
         * Assigned in initialise() and null until then; every outer method that reads it depends
         * on it being set.
         */
        public AttributeEngine<Attributes> _id;

        public AttributeEngine<Attributes> _category;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            super.initialise();

            // The affecting contexts are shared by all attributes.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                    new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // id holds a nested class value, so it is wrapped in a class type engine around
                // ReferenceLocationId's engine; the per-context maps are left empty, so no
                // per-context engine or presence is registered here.
                TypeEngine defaultEngine = new ClassTypeEngine(ReferenceLocationId.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _id =
                        new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines,
                                contextualOptionality, affectingContexts);
            }

            {
                // category holds an enum value, so it gets an enum type engine around
                // ReferenceLocationCategory's engine, with the same empty per-context maps and the
                // shared affecting-context set.
                TypeEngine defaultEngine = new EnumTypeEngine(ReferenceLocationCategory.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _category =
                        new AttributeEngine<Attributes>(Attributes.category, false, defaultEngine, contextualEngines,
                                contextualOptionality, affectingContexts);
            }
        }

        @Override
        public ReferenceLocationIdentifier create() {
            return new ReferenceLocationIdentifier();
        }
    }
}
