package selveria.cfmu.cua.domain.atfcm;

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
 * Reply that carries one nested DbaReplyData. This class adds only the replyData field to what its
 * superclass handles.
 */
public class DbaArrivalPlanningInformation
    extends Reply {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_atfcm_DbaArrivalPlanningInformation";
    private DbaReplyData _replyData;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Delta identity is the object itself, so delta matching goes by instance.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        final String typeId;
        // Callers from this class or its direct superclass get this type id; any other caller
        // class is resolved up the chain.
        if (invokerClass == DbaArrivalPlanningInformation.class ||
                invokerClass == DbaArrivalPlanningInformation.class.getSuperclass()) {
            typeId = TYPE_ID;
        } else {
            typeId = super.typeId(invokerClass);
        }
        return typeId;
    }

    /**
     * Set the value of <code>replyData</code> for this object.
     *
     * @param replyData the new value of <code>replyData</code>.
     */
    public void setReplyData(DbaReplyData replyData) {
        _replyData = replyData;
    }

    /**
     * Get the value of <code>replyData</code> for this object.
     *
     * @return the value of <code>replyData</code> attribute for this object.
     */
    public DbaReplyData getReplyData() {
        return _replyData;
    }

    /**
     * Computes a hashcode for this object, taken from the inherited (super type) hashcode.
     *
     * @return a hashcode for this object.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Provides a deep copy of this object in current run-time type.
     * <p/>
     * The result is equal but <b>not identical</b> to this object. This is done by recursively
     * copying all its attributes.
     *
     * @return a copy of this object.
     */
    @Override
    public DbaArrivalPlanningInformation copy() {
        // Each call gets a fresh IEM copy context, so repeated references inside one copy resolve
        // once and nothing is shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Verifies if this object and the one passed in argument are equivalent.
     * <p/>
     * By default, two model objects of the same type are equivalent if and only if all their
     * attribute values are equivalent or both null.
     *
     * @param o       the object to compare
     * @param context this context permits to perform several algorithms (deep comparison,bag
     *                equality...)
     * @return <i>true</i> if the objects are equivalent, <i>false</i> otherwise.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity ends the check at once; the superclass must agree before replyData is compared,
        // and a non-matching type leaves the result false.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context)) {
            if (o instanceof DbaArrivalPlanningInformation) {
                DbaArrivalPlanningInformation that = (DbaArrivalPlanningInformation) o;
                // Compared through its engine, so the nested reply data is compared deeply with
                // the same context.
                equals =
                    Engine.instance._replyData.deepEquals(this._replyData, that._replyData,
                        context);
            }
        }
        return equals;
    }

    /**
     * Implementation for method. DON'T OVERRIDE in subclasses but {@link #validateClass} if needed
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marked visited before validateClass runs, so a cycle back through replyData does not
        // recurse forever.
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
     * Performs validation check of this object (invariant rules).
     * <p/>
     * If no invariant rule is broken, this method return null
     *
     * @param context <code>ValidateContext</code> to use for check
     * @return a non-null message if some invariant rule(s) are broken
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors are merged with the replyData errors under this type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // This class has no element-level or grouped errors of its own, so nulls are passed.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context,
        NMVersion version) {
        // Stays null when replyData reports no error.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
            Engine.instance._replyData.validate(this._replyData, context, version));
        return errors;
    }

    /**
     * Provides a deep copy of this object in current run-time type.
     * <p/>
     * The result is equal but <b>not identical</b> to this object. This is done by recursively
     * copying all its attributes.
     *
     * @param context This context registered already copied objects to resolve cyclic references.
     * @return the new deep copied object.
     */
    @Override
    public DbaArrivalPlanningInformation deepCopy(CopyContext context) {
        DbaArrivalPlanningInformation copy = new DbaArrivalPlanningInformation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbaArrivalPlanningInformation copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The nested object is copied through its engine with the shared context, so the copy
        // holds a new DbaReplyData, not the original.
        copy._replyData = (DbaReplyData) Engine.instance._replyData.deepCopy(this._replyData, context);
    }

    /**
     * This method is responsible for delta calculations between <code>this</code> and
     * <code>that</code>
     * as if <code>this</code> was the mirror object, and <code>that</code> was this object's
     * supposed equivalent.
     * <ul><i>
     * <li>If there are no differences, the method returns <code>null</code>.</li>
     * <li>If there are differences, it returns a {@link ClassTypeDelta} that
     * describes the changes.</li>
     * </i></ul>
     *
     * @param o       the object to compare against
     * @param context this parameter allows calculation optimisation
     * @return differences into <code>ClassTypeDelta</code>, <code>null</code> otherwise
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair is marked visited before its delta is computed, so cyclic graphs stop at the
        // second visit.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // A missing counterpart is shown only as a null delta: left false, right true.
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
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((DbaArrivalPlanningInformation) o,
                        context);
                // A null list means nothing differs, so the result stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only real deltas are stored; a pair with no differences stays visited but has no
            // details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbaArrivalPlanningInformation that,
        DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy, replyData is always compared. With a policy, it is compared only if the
        // policy lists it, using the algorithm the policy gives.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._replyData.delta(this._replyData, that._replyData, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.replyData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(
                    Attributes.replyData);
                deltas = AttributeEngine.add(deltas, Engine.instance._replyData.delta(
                    this._replyData, that._replyData, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Lists timeStamp and error as well as replyData, but this class compares, copies and
     * validates only replyData.
     */
    public static enum Attributes
        implements Versioned {
        timeStamp,
        error,
        replyData;

        /**
         * Tests whether the current attribute is supported in the provided Network Manager
         * <code>version</code>.
         * <p/>
         * Now all attributes are supported, this method will not consider the provided
         * <code>version</code>.
         *
         * @param version Network Manager version
         * @return <code>true</code> if supported in the provided model version
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Equivalent to calling x.isSupportedBy(version) for all attributes x in the model starting
     * from this class.
     * <p/>
     * Now all classes are supported, this method will not consider specified argument.
     *
     * @param version Network Manager version
     * @return <code>true</code> if the class is supported in the provided model version
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine
        extends Reply.Engine {
        public final static Engine instance =
            new Engine(DbaArrivalPlanningInformation.class, false, false);
        public AttributeEngine<Attributes> _replyData;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // replyData is a nested class type, so copy, equals, validation and delta recurse into
            // the DbaReplyData engine.
            TypeEngine defaultEngine = new ClassTypeEngine(DbaReplyData.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            this._replyData = new AttributeEngine<Attributes>(Attributes.replyData, false,
                defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

        }

        @Override
        public DbaArrivalPlanningInformation create() {
            return new DbaArrivalPlanningInformation();
        }
    }

}
