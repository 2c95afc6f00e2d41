/*
 * Extends FlowCondition with a map location type, an element reference and an array of
 * aircraft-information strings, and adds these three fields to every inherited deep operation.
 * Equality, validation, copying and difference computation each run the FlowCondition step first.
 * They then process the own fields through the AttributeEngines on Engine.instance, in the order
 * locationType, element, aircraftInfo. Validation and delta walks mark objects and pairs as
 * visited in the supplied context, so cycles end and repeated visits reuse earlier results.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.cua.domain.env.MapLocationType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TFlowCondition extends FlowCondition
{
    private static final long serialVersionUID = 1;

    /**
     * Serves both as the identifier this class reports and as the key of its own delta policy.
     */
    public static final String TYPE_ID = "_env_map_TFlowCondition";

    private MapLocationType _locationType;

    private EnvObjectRef _element;

    /**
     * The setter stores and the getter returns this same array without copying it; deepCopy yields
     * an independent array.
     */
    private String[] _aircraftInfo;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    /**
     * Reports TYPE_ID when the invoker is this class or its direct superclass, so code running at
     * the FlowCondition level sees this subclass's id. Any other invoking class is answered by the
     * superclass.
     */
    @Override
    public String typeId(Class<?> invokerClass)
    {
        return (invokerClass == TFlowCondition.class || invokerClass == TFlowCondition.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    public void setLocationType(MapLocationType locationType)
    {
        this._locationType = locationType;
    }

    public MapLocationType getLocationType()
    {
        return this._locationType;
    }

    public void setElement(EnvObjectRef element)
    {
        this._element = element;
    }

    public EnvObjectRef getElement()
    {
        return this._element;
    }

    public void setAircraftInfo(String[] aircraftInfo)
    {
        this._aircraftInfo = aircraftInfo;
    }

    public String[] getAircraftInfo()
    {
        return this._aircraftInfo;
    }

    /**
     * Only the inherited hash is used; the three fields added here do not affect it.
     */
    @Override
    public int hashCode()
    {
        int code = super.hashCode();

        return code;
    }

    @Override
    public TFlowCondition copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity gives true at once. Otherwise the inherited comparison must succeed first, and then
     * the other object must be a TFlowCondition whose three fields match in order. An object that
     * passes the inherited check but is not a TFlowCondition compares unequal.
     */
    @Override
    public boolean deepEquals(ComplexModelObject otherComplexModelObject, EqualsContext ctx)
    {
        boolean equals = (this == otherComplexModelObject);

        if(!equals && super.deepEquals(otherComplexModelObject, ctx))
        {
            if(otherComplexModelObject instanceof TFlowCondition)
            {
                TFlowCondition that = (TFlowCondition) otherComplexModelObject;

                equals = Engine.instance._locationType.deepEquals(this._locationType, that._locationType, ctx)
                        && Engine.instance._element.deepEquals(this._element, that._element, ctx)
                        && Engine.instance._aircraftInfo.deepEquals(this._aircraftInfo, that._aircraftInfo, ctx);
            }
        }

        return equals;
    }

    /**
     * Marks this object visited before validating, so a cycle through inherited or own fields
     * reads the context instead of recursing. The finished result is stored for later visits in
     * the same context.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion nmVersion)
    {
        ClassTypeValidationError validationErrors = null;

        if(ctx.wasVisited(this))
        {
            validationErrors = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        }
        else
        {
            ctx.setVisited(this);
            validationErrors = validateClass(ctx, nmVersion);
            ctx.setVisitedDetails(this, validationErrors);
        }

        return validationErrors;
    }

    /**
     * Starts from the superclass result, which covers the inherited checks, and merges in the
     * three own attributes' errors under this class's typeId.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion nmVersion)
    {
        ClassTypeValidationError validationError = super.validateClass(ctx, nmVersion);

        List<AttributeValidationError> validateAttributeErrors = validateAttributes(ctx, nmVersion);
        String[] validateClassErrors = null;
        Map<String, List<ValidationError>> validateAttributesErrors = null;

        return ClassTypeEngine.add(typeId(), validationError, validateAttributeErrors, validateClassErrors, validateAttributesErrors);

    }

    /**
     * Folds each attribute's errors into a list that starts as null, keeping the order
     * locationType, element, aircraftInfo.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion nmVersion)
    {
        List<AttributeValidationError> validationErrors = null;

        validationErrors = AttributeEngine.add(validationErrors, Engine.instance._locationType.validate(this._locationType, ctx, nmVersion));
        validationErrors = AttributeEngine.add(validationErrors, Engine.instance._element.validate(this._element, ctx, nmVersion));
        validationErrors = AttributeEngine.add(validationErrors, Engine.instance._aircraftInfo.validate(this._aircraftInfo, ctx, nmVersion));

        return validationErrors;
    }

    @Override
    public TFlowCondition deepCopy(CopyContext ctx)
    {
        TFlowCondition copy = new TFlowCondition();

        deepCopyAttributes(copy, ctx);

        return copy;
    }

    /**
     * The superclass copies the inherited fields into the same object first. Each own field is
     * then copied by its engine with the shared context, the string array through the array
     * engine.
     */
    protected void deepCopyAttributes(TFlowCondition copy, CopyContext ctx)
    {
        super.deepCopyAttributes(copy, ctx);

        copy._locationType = (MapLocationType) Engine.instance._locationType.deepCopy(this._locationType, ctx);
        copy._element = (EnvObjectRef) Engine.instance._element.deepCopy(this._element, ctx);
        copy._aircraftInfo = (String[]) Engine.instance._aircraftInfo.deepCopy(this._aircraftInfo, ctx);
    }

    /**
     * The result is a null-delta when another is null, a type-id delta when the ids differ, the
     * combined inherited and own attribute deltas otherwise, and null if nothing differs.
     */
    @Override
    public ClassTypeDelta delta(ModelObject another, DeltaContext ctx)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, another);
        if(ctx.wasVisited(pair))
        {
            delta = (ClassTypeDelta) ctx.getVisitedDetails(pair);
        }
        else
        {
            ctx.setVisited(pair);

            if(another == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // FALSE on the left and TRUE on the right mean this object exists and the other is
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(another.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(another.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {

                // The cast follows from the type ids having matched above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TFlowCondition) another, ctx);
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Pairs with no difference are marked visited but get no stored details.
            if(delta != null)
            {
                ctx.setVisitedDetails(pair, delta);
            }
        }

        return delta;
    }

    /**
     * The list starts with the inherited attribute deltas, and own deltas are appended after them.
     * The policy looked up by this class's TYPE_ID governs only the three own attributes. For
     * example, with a policy naming only aircraftInfo, two conditions that differ in element and
     * aircraftInfo yield the inherited deltas plus one aircraftInfo delta; the element difference
     * is ignored.
     */
    protected List<AttributeDelta> deltaAttributes(TFlowCondition another, DeltaContext ctx)
    {
        List<AttributeDelta> deltaList = super.deltaAttributes(another, ctx);
        ClassDeltaPolicy classDeltaPolicy = ctx.getPolicy(TYPE_ID);

        if(classDeltaPolicy == null)
        {
            deltaList = AttributeEngine.add(deltaList, Engine.instance._locationType.delta(this._locationType, another._locationType, ctx));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._element.delta(this._element, another._element, ctx));
            deltaList = AttributeEngine.add(deltaList, Engine.instance._aircraftInfo.delta(this._aircraftInfo, another._aircraftInfo, ctx));
        }
        else
        {
            if(classDeltaPolicy.containsAttribute(Attributes.locationType))
            {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.locationType);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._locationType.delta(this._locationType, another._locationType, algorithm, ctx));
            }
            if(classDeltaPolicy.containsAttribute(Attributes.element))
            {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.element);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._element.delta(this._element, another._element, algorithm, ctx));
            }
            if(classDeltaPolicy.containsAttribute(Attributes.aircraftInfo))
            {
                TypeDeltaAlgorithm algorithm = classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.aircraftInfo);
                deltaList = AttributeEngine.add(deltaList, Engine.instance._aircraftInfo.delta(this._aircraftInfo, another._aircraftInfo, algorithm, ctx));
            }
        }
        return deltaList;
    }

    /**
     * Names the three added attributes for delta policies and their engines; every version
     * supports each one.
     */
    public static enum Attributes implements Versioned
    {
        locationType, element, aircraftInfo;

        @Override
        public boolean isSupportedBy(NMVersion nmVersion)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion nmVersion)
    {
        return true;
    }

    /**
     * Extends the FlowCondition engine, so the inherited attribute engines remain available
     * alongside the three defined here.
     */
    public static class Engine extends FlowCondition.Engine
    {
        public static final Engine instance = new Engine(TFlowCondition.class, false, false);

        public AttributeEngine<Attributes> _locationType;

        public AttributeEngine<Attributes> _element;

        public AttributeEngine<Attributes> _aircraftInfo;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            TypeEngine typeEngine = null;
            HashSet<ValidationContext> contexts = new HashSet<ValidationContext>();
            Map<ValidationContext, TypeEngine> typeEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> optionalities = new HashMap<ValidationContext, AttributePresence>();

            // The superclass engines are built before the own ones.
            super.initialise();

            // locationType is handled as an enum through the MapLocationType engine.
            typeEngine = new EnumTypeEngine(MapLocationType.Engine.instance);
            typeEngines = new HashMap<ValidationContext, TypeEngine>();
            optionalities = new HashMap<ValidationContext, AttributePresence>();
            _locationType = new AttributeEngine<Attributes>(Attributes.locationType, true, typeEngine, typeEngines, optionalities, contexts);

            typeEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
            typeEngines = new HashMap<ValidationContext, TypeEngine>();
            optionalities = new HashMap<ValidationContext, AttributePresence>();
            _element = new AttributeEngine<Attributes>(Attributes.element, true, typeEngine, typeEngines, optionalities, contexts);

            // aircraftInfo is an array whose elements go through a string engine for the IEM
            // model.
            typeEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                             new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            typeEngines = new HashMap<ValidationContext, TypeEngine>();
            optionalities = new HashMap<ValidationContext, AttributePresence>();
            // All three attribute engines share the same contexts set.
            _aircraftInfo = new AttributeEngine<Attributes>(Attributes.aircraftInfo, true, typeEngine, typeEngines, optionalities, contexts);
        }

        @Override
        public TFlowCondition create()
        {
            return new TFlowCondition();
        }
    }

}
