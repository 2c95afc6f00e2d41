/*
 * Extends ReferenceLocation with a single id string. Copying, equality, validation and delta
 * computation for that id all go through the shared Engine.instance._id attribute engine. Each
 * operation first calls the superclass version for the inherited attributes and then handles _id.
 * Validation and delta results are memoised in the caller's context, keyed by the object or by a
 * (this, other) identity pair, so repeated or cyclic visits reuse the stored result. The _id
 * attribute engine is only assigned in Engine.initialise, so every id operation depends on that
 * having run.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Subclass specific for Published Point
 *
 *
 */
public class ReferenceLocationPublishedPoint extends ReferenceLocation {
    private static final long serialVersionUID = 1l;
    /**
     * Used both as this class's type identifier and as the key for looking up a ClassDeltaPolicy
     * in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_ReferenceLocationPublishedPoint";
    @Override
    public String typeId() {
        return TYPE_ID;
    }


    /**
     * Returns the instance itself, so delta matching identifies this object by reference rather
     * than by its id value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass
     * (ReferenceLocation); any other class is resolved by the superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if ((invokerClass == ReferenceLocationPublishedPoint.class) ||
                (invokerClass == ReferenceLocationPublishedPoint.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    private String _id;

    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return _id;
    }

    /**
     * Attribute keys used by delta policies; deltaAttributes looks up only id, and every constant
     * reports support for every version.
     */
    public enum Attributes implements Versioned {
        type,
        id;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Only the superclass hash is used; _id does not contribute, so two objects differing only in
     * id hash the same.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Uses a fresh IEM CopyContext, so no copy state is shared with other copy operations.
     */
    public ReferenceLocationPublishedPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * An identical reference is equal at once. Otherwise the superclass comparison runs before the
     * type check, and only an instance of this class then has its _id compared through the
     * attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) &&
                (o instanceof ReferenceLocationPublishedPoint)) {
            ReferenceLocationPublishedPoint that = (ReferenceLocationPublishedPoint)o;
            equals = Engine.instance._id.deepEquals(this._id, that._id, context);
        }

        return equals;
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Marks the object visited before validating, so a reference cycle back to this object reads
     * the stored details instead of recursing forever.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges the superclass error with this class's attribute errors; the element-error and
     * named-error arguments are null because this class contributes none.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;


        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add collect the _id result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));

        return errors;
    }

    public ReferenceLocationPublishedPoint deepCopy(CopyContext context)
    {
        ReferenceLocationPublishedPoint copy = new ReferenceLocationPublishedPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Inherited attributes are copied first, then _id through its engine; the cast relies on the
     * engine returning a String.
     */
    protected void deepCopyAttributes(ReferenceLocationPublishedPoint copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
    }

    /**
     * Three outcomes: a null other gives a null-delta (left FALSE, right TRUE); a different typeId
     * gives only a type-id delta, with no attribute compared; a matching type gives attribute
     * deltas, or null when none differ. For example, against another ReferenceLocation subclass
     * with a different typeId, only the type-id delta is produced. Details are stored only when a
     * delta exists.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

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

                List<AttributeDelta> attributeDeltaList = deltaAttributes((ReferenceLocationPublishedPoint)o, context);

                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * With no policy registered under TYPE_ID, _id is always compared by the default algorithm.
     * With a policy, _id is compared only if the policy lists Attributes.id, using that policy's
     * algorithm; otherwise it is skipped.
     */
    protected List<AttributeDelta> deltaAttributes(ReferenceLocationPublishedPoint that, DeltaContext context) {
         List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
        } else if (classPolicy.containsAttribute(Attributes.id)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
        }

         return deltas;
     }
  /**
   * Singleton engine for this concrete class; create returns an empty instance whose fields are
   * filled later.
   */
  public static class Engine extends ReferenceLocation.Engine {
    public static final Engine instance = new Engine(ReferenceLocationPublishedPoint.class, false, false);

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
        super(type, isAbstract, isFinal);
    }

    /**
     * Builds the _id engine with PublishedPointIdEngine wrapped as a typedef default. The
     * contextual engine and optionality maps and the affecting-context set are empty, so the
     * default engine applies in every validation context.
     */
    protected void initialise() {
        super.initialise();

        HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

        TypeEngine defaultEngine = new TypedefTypeEngine(PublishedPointIdEngine.instance);
        Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
        Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        _id = new AttributeEngine<Attributes>(Attributes.id, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }

      /**
       * Null until initialise runs.
       */
      public AttributeEngine<Attributes> _id;

      public ReferenceLocationPublishedPoint create() {
        return new ReferenceLocationPublishedPoint();
    }
  }
}
