/*
 * Models one RSA allocation record by adding two attributes to the inherited allocation: an
 * airspace id and an array of restriction ids. Equality, copying, validation and delta computation
 * each handle the inherited attributes through the superclass first, then these two through the
 * shared Engine.instance attribute engines. Validation and delta record each visited object (or
 * object pair) in their context, so shared or cyclic references are processed once. The Attributes
 * enum names the attributes that delta policies select by.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EAupRsaAllocation extends AbstractEAupAllocation {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "airspace_fua_EAupRsaAllocation";
    private AirspaceId _rsa;
    private FuaRestrictionId[] _fuaRestrictionInfo;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * Uses the object itself as its delta identity, so deltas are matched by instance rather than
     * by a key value.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked for this class or its direct superclass; any other invoker is
        // resolved by the superclass.
        if (invokerClass == EAupRsaAllocation.class || invokerClass == EAupRsaAllocation.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    public void setRsa(AirspaceId _rsa) {
        this._rsa = _rsa;
    }

    public AirspaceId getRsa() {
        return _rsa;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array are seen by this
     * object.
     */
    public void setFuaRestrictionInfo(FuaRestrictionId[] _fuaRestrictionInfo) {
        this._fuaRestrictionInfo = _fuaRestrictionInfo;
    }

    public FuaRestrictionId[] getFuaRestrictionInfo() {
        return _fuaRestrictionInfo;
    }

    /**
     * Neither rsa nor fuaRestrictionInfo feeds the hash, so two objects that differ only in these
     * fields hash alike.
     */
    @Override
    public int hashCode() {
        final int code = super.hashCode();
        return code;
    }

    @Override
    public EAupRsaAllocation copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits to true; otherwise the inherited attributes must match and the
        // other object must be this type before the two local attributes are compared.
        boolean equals = (this == o);

        if (!equals && super.deepEquals(o, context) && o instanceof EAupRsaAllocation) {
            EAupRsaAllocation that = (EAupRsaAllocation)o;
            equals = Engine.instance._rsa.deepEquals(_rsa, that._rsa, context) &&
                Engine.instance._fuaRestrictionInfo.deepEquals(_fuaRestrictionInfo, that._fuaRestrictionInfo, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeat visit returns the stored result. The object is marked visited before
        // validating, so a reference cycle leading back here does not recurse again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class passes no element-level errors or extra error map, so only the inherited and
        // attribute errors are combined.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts as null, and each AttributeEngine.add folds in one attribute's validation result.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._rsa.validate(_rsa, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._fuaRestrictionInfo.validate(_fuaRestrictionInfo, context, version));
        return errors;
    }

    @Override
    public EAupRsaAllocation deepCopy(CopyContext context) {
        EAupRsaAllocation copy = new EAupRsaAllocation();

        // Runs the full attribute chain, including inherited fields, with the caller's context, so
        // nested objects are copied through that same context.
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(EAupRsaAllocation copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._rsa = (AirspaceId)Engine.instance._rsa.deepCopy(this._rsa, context);
        copy._fuaRestrictionInfo = (FuaRestrictionId[])Engine.instance._fuaRestrictionInfo.deepCopy(this._fuaRestrictionInfo, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The cache key is the pair of the two compared objects, so the same object compared
        // against different objects is cached separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null other side yields only a null-delta, left FALSE and right TRUE, with no
            // attribute comparison.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast holds because the type ids matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupRsaAllocation)o, context);

                // A null list means no attribute differed, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are cached; a pair with no difference keeps its visited mark
            // but stores no details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(EAupRsaAllocation that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A policy registered under TYPE_ID limits which local attributes are compared; the
        // superclass has already handled the inherited ones.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        // Without a policy, both attributes are compared with their default algorithms.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._rsa.delta(_rsa, that._rsa, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionInfo.delta(_fuaRestrictionInfo, that._fuaRestrictionInfo, context));
        }
        else {
            // With a policy, an attribute is compared only if the policy lists it, using the
            // algorithm the policy assigns to it.
            if (classPolicy.containsAttribute(Attributes.rsa)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.rsa);
                deltas = AttributeEngine.add(deltas, Engine.instance._rsa.delta(_rsa, that._rsa, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fuaRestrictionInfo)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.fuaRestrictionInfo);
                deltas = AttributeEngine.add(deltas, Engine.instance._fuaRestrictionInfo.delta(_fuaRestrictionInfo, that._fuaRestrictionInfo, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Holds the per-attribute engines that the instance methods call through the shared instance.
     */
    public static class Engine extends AbstractEAupAllocation.Engine {
        public static final Engine instance = new Engine(EAupRsaAllocation.class, false, false);
        public AttributeEngine<Attributes> _rsa;
        public AttributeEngine<Attributes> _fuaRestrictionInfo;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // This one set is passed to both attribute engines, while each attribute gets its own
            // fresh contextual maps.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            // rsa is handled as a single class-typed value using the AirspaceId engine.
            TypeEngine defaultEngine = new ClassTypeEngine(AirspaceId.Engine.instance);
            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _rsa = new AttributeEngine(Attributes.rsa, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);

            // fuaRestrictionInfo is handled as an array whose elements each use the
            // FuaRestrictionId class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(FuaRestrictionId.Engine.instance));
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();

            _fuaRestrictionInfo = new AttributeEngine(Attributes.fuaRestrictionInfo, true, defaultEngine,
                contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public EAupRsaAllocation create() {
            return new EAupRsaAllocation();
        }
    }

    /**
     * Lists the four inherited attribute names together with the two local ones, so policies can
     * select any of them by this enum.
     */
    public static enum Attributes implements Versioned {
        flRange, period, firs, uirs, rsa, fuaRestrictionInfo;

        /**
         * Every constant reports support for every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
}
