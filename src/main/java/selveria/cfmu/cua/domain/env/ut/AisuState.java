/*
 * AisuState specialises ReducedUnitState without adding attributes, so its equality, validation,
 * copying and delta methods run the inherited logic and only label or type the result for this
 * class. Validation and delta computation go through a visit cache in the supplied context. That
 * cache is entered with this object, or with the (this, other) pair, before any recursive work
 * starts. The nested Engine inherits ReducedUnitState's attribute engines unchanged and creates
 * AisuState instances.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class AisuState extends ReducedUnitState {

    private static final long serialVersionUID = 1L;
    /**
     * Identifier that delta checks against the other object's typeId() before any attribute
     * comparison.
     */
    public static final String TYPE_ID = "_env_ut_AisuState";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * A ReducedUnitState invoker is given this class's identifier, just as AisuState itself is;
     * any other invoker falls through to the superclass rule.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == AisuState.class || (invokerClass == AisuState.class.getSuperclass())) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * No fields of its own, so the inherited hash stays consistent with deepEquals.
     */
    public int hashCode() {
        int _hashCode_ = super.hashCode();
        return _hashCode_;
    }

    public AisuState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * The inherited comparison runs first, then the type check. Only reference equality, or an
     * AisuState that passes the ReducedUnitState comparison, gives true. A ReducedUnitState with
     * identical inherited values but of another class gives false.
     */
    public boolean deepEquals(ComplexModelObject _other_, EqualsContext context) {
        boolean _equals_ = this == _other_;
        if (_equals_ || (!super.deepEquals(_other_, context)) || (!(_other_ instanceof AisuState))) {
            return _equals_;
        }
        _equals_ = true;
        return _equals_;
    }

    /**
     * Marking the visit before validateClass lets a cycle through related objects end on the
     * cached entry. The stored result may be null when nothing failed.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError _invocation_ = null;
        if (context.wasVisited(this)) {
            _invocation_ = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            _invocation_ = validateClass(context, version);
            context.setVisitedDetails(this, _invocation_);
        }
        return _invocation_;
    }

    /**
     * The superclass result carries all real findings. This class contributes only an always-null
     * attribute list before ClassTypeEngine.add labels the outcome with TYPE_ID.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError _validation_ = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), _validation_, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * AisuState has no attributes of its own to validate, so this always returns null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> _validation_ = null;
        return _validation_;
    }

    /**
     * A new AisuState receives the inherited fields through the superclass copy, so the copy keeps
     * the AisuState type.
     */
    public AisuState deepCopy(CopyContext context) {
        AisuState copy = new AisuState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AisuState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * The result is a null-state delta when o is null, or a type-id delta when identifiers differ.
     * Otherwise it is the inherited attribute deltas under TYPE_ID, or null if nothing differs.
     * Only non-null results are cached against the pair.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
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
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AisuState) o, context);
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
     * All compared attributes are inherited, so the ReducedUnitState delta list is passed through
     * as it is.
     */
    protected List<AttributeDelta> deltaAttributes(AisuState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    /**
     * Attribute keys for this class; every one reports support for all versions, so NMVersion
     * restricts none of them.
     */
    public enum Attributes implements Versioned {
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        childUnits,
        getMessageFromUnits,
        messageRequirement,
        oldIfpzInOut,
        parentUnits,
        passMessageToUnits;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Singleton engine whose initialise adds nothing to the ReducedUnitState setup, since
     * AisuState declares no attributes.
     */
    public static class Engine extends ReducedUnitState.Engine {

        public static final Engine instance = new Engine(AisuState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
        }

        @Override
        public AisuState create() {
            return new AisuState();
        }

    }

}
