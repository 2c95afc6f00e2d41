/*
 * Holds an application summary made of two string attributes, an id and a description, and hands
 * their equality, validation, copying and delta computation to per-attribute engines kept by the
 * singleton nested Engine. The short entry points (equals, validate with a role or version, delta,
 * copy) build an IEM-typed context and forward to the overloads that take a context. Validation
 * and delta record each visited object, or pair of objects, in their context, so a repeated visit
 * returns the stored result instead of working it out again. Attributes are always handled in the
 * order id, then description, and each per-attribute result is gathered through
 * AttributeEngine.add.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({
                  "all"
                  })
public final class ApplicationSummary implements ModelClass{
    private static final long serialVersionUID = 1L;

    // This string is compared in delta to detect a type mismatch, and it is the key used to look
    // up this class's delta policy.
    public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_ApplicationSummary";

    private String _id;

    private String _description;

    public String typeId() {
        return TYPE_ID;
    }

    // The instance itself serves as its delta identifier, rather than a value derived from its
    // attributes.
    public Object deltaId() {
        return this;
    }

    // The invoker class is ignored, so every caller gets this class's own type id.
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return this._id;
    }

    public void setDescription(String _description) {
        this._description = _description;
    }

    public String getDescription() {
        return this._description;
    }

    /**
     * Returns a hash code value for this object, computed from its id only.
     */
    public int hashCode() {
        // Because shift starts at 0, the result is just the id's hash code, or 0 when id is null;
        // description plays no part, so two summaries that differ only in description hash the
        // same.
        int code = 0;
        int shift = 0;
        code += (this._id != null ? this._id.hashCode() : 0) << shift;
        shift += Integer.SIZE / 8;
        return code;
    }

    /**
     * Returns true if this object is the same as the obj argument.
     * Performs a deep recursive comparison of all attributes and returns true if all are equal, or both null.
     */
    public final boolean equals(Object o) {
        // Any ComplexModelObject is passed to deepEquals with a fresh IEM context, and deepEquals
        // is false unless o is this same instance or another ApplicationSummary; anything else,
        // including null, gives false.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    // Version used by the validate overloads that are not given an explicit version.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // The context pairs the default validation context with the caller's role, then validation
        // continues with the given version.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    public ApplicationSummary copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Same instance is equal at once; otherwise both attributes are compared through their
        // engines, and && stops at the first mismatch, so description is not compared when the ids
        // differ.
        boolean equals = this == o;
        if (!equals && o instanceof ApplicationSummary) {
            ApplicationSummary that = (ApplicationSummary)o;
            equals = ((Engine.instance._id.deepEquals(this._id, that._id, context)) &&
                    (Engine.instance._description.deepEquals(this._description, that._description, context)));
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A visited object returns its stored error, which may be null when nothing was found.
        // Because setVisited runs before validateClass, a re-entrant visit during this object's
        // own validation finds it visited and gets null back instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Note: the visited detail of an object remains
            // null unless there's at least one thing to say about it.
            context.setVisited(this);

            error = this.validateClass(context, version);

            // No null checking as this is the last thing that happens in this
            // scope, and we are just setting a key-value. We must always set
            // the visitedDetails.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Build ClassTypeValidationError

        ClassTypeValidationError error = null;
        // isSupportedBy below returns true for any version, so error stays null here and only
        // attribute errors feed into the result.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);

        // This class contributes no element-level errors and no extra keyed errors, so both are
        // passed on as null.
        String[] emElementErrorsStr = null;
        
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the type id, the class-level error and the attribute errors
        // into the value that validate stores and returns.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        // errors starts null; AttributeEngine.add takes the current list and one attribute's
        // result and returns the list to keep, so the result can still be null when neither
        // attribute reports a problem.
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(this._description, context, version));
        return errors;
    }

    public ApplicationSummary deepCopy(CopyContext context) {
        // The copy starts empty, and each attribute is then copied through its engine with the
        // same CopyContext.
        ApplicationSummary copy = new ApplicationSummary();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ApplicationSummary copy, CopyContext context) {
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._description = (String) Engine.instance._description.deepCopy(this._description, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The pair is built from both objects, so the visited record belongs to this comparison
        // and not to either object alone.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Note: the visited detail of a pair of objects remains
            // null unless there's at least one thing to say about it.
            context.setVisited(identityPair);

            // Other side missing: the delta records only a null difference, with false on this
            // side and true on the other.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the matching type ids checked above. A null list means no
                // attribute differed, so delta stays null and callers read null as "no change".
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((ApplicationSummary)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored; an equal pair stays visited with no details, so a
            // later visit also yields null.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ApplicationSummary that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy, both attributes are compared with the default algorithm. With a policy,
        // only the attributes it lists are compared, each with the algorithm it names; for
        // example, a policy that lists only description ignores any change to id.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no policy for this class: delta every attribute with the default algorithm
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
            }

        }
        return deltas;
    }

    // These constants identify the attributes to the policy and to the attribute engines;
    // isSupportedBy returns true for every version.
    public enum Attributes implements Versioned {
        id,
        description;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
            return true;
    }



    public static final class Engine extends ClassEngine {
        /**
         * The singleton is built with isAbstract false and isFinal true, and every method above
         * reaches the attribute engines through it.
         */
        public static final ApplicationSummary.Engine instance = new Engine(ApplicationSummary.class, false, true);

        public AttributeEngine<ApplicationSummary.Attributes> _id;

        public AttributeEngine<ApplicationSummary.Attributes> _description;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * One AttributeEngine is built per attribute, each with its own StringTypeEngine and empty
         * contextual maps, while the single affectingContexts set is shared by both; the second
         * argument is false for id and true for description.
         */
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = null;
            affectingContexts =  new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._id = new AttributeEngine<Attributes>(ApplicationSummary.Attributes.id,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
            // New engine and map objects are made so that description does not share them with id.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            this._description = new AttributeEngine<Attributes>(ApplicationSummary.Attributes.description,
                    true,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
            
        }
        
        /**
         * Gives a new summary whose id and description are null.
         */
        public ApplicationSummary create() {
            return new ApplicationSummary();
        }

    }
}
