/*
 * Models a point header that adds a point type and a business identifier to the fields inherited
 * from PointHeader, and supplies copying, deep equality, validation and delta support for it. Each
 * operation lets the superclass handle the inherited fields first. It then processes type and
 * businessId through attribute engines held on the singleton Engine.instance, whose initialise
 * method creates them. Validation outcomes and deltas are cached in the caller's context, keyed by
 * the object or by the compared pair, so a repeated visit in one context reuses earlier work.
 * Manual checks come from an optional static Helper shared by all instances.
 */
package selveria.cfmu.airspace.iem;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ManualValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class BasicPointHeader extends PointHeader
{
    private static final long serialVersionUID = 1L;

    /**
     * Plug-in for hand-written checks; a null return contributes no errors to validateClass.
     */
    public static interface Helper
    {
        public ManualValidationError[] validate(
                BasicPointHeader object, ValidateContext context);
    }

    /**
     * Held statically, so one helper serves every BasicPointHeader; while null, manual checks are
     * skipped.
     */
    private static Helper helper;

    /**
     * Overwrites any earlier helper; null turns manual validation off.
     */
    public static void initialise(Helper helper)
    {
        BasicPointHeader.helper = helper;
    }

    // ========================================================================
    // -- Class Ids
    // ========================================================================
    public static final String TYPE_ID = "airspace_BasicPointHeader";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    /**
     * Delta identity is the instance itself rather than its type or businessId.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Returns TYPE_ID for this class and for its direct superclass, so asking with
     * PointHeader.class gives airspace_BasicPointHeader; other caller classes go to the
     * superclass.
     */
    public String typeId(Class<?> callerClass)
    {
        if (callerClass == BasicPointHeader.class ||
            callerClass == BasicPointHeader.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(callerClass);
        }
    }

    // ========================================================================
    // -- Attributes
    // ========================================================================
    private PointType _type;
    /**
     * Setters store values as given; checks on them happen only through the attribute engines in
     * validate.
     */
    private String _businessId;

    // ========================================================================
    // -- Setters/Getters
    // ========================================================================
    public void setType(PointType type)
    {
        this._type = type;
    }

    public PointType getType()
    {
        return this._type;
    }
    
    public void setBusinessId(String businessId)
    {
        this._businessId = businessId;
    }

    public String getBusinessId()
    {
        return this._businessId;
    }
    

    // ========================================================================
    // -- hashCode
    // ========================================================================
    public int hashCode()
    {
        // The hash comes from the inherited fields alone; type and businessId are not mixed in, so
        // headers differing only in those attributes share a hash value.
        int result = super.hashCode();

        return result;
    }

    public BasicPointHeader copy()
    {
        // Each call builds its own IEM copy context, so no copy state is shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject that, EqualsContext context)
    {
        // Same reference short-circuits to true; otherwise inherited fields must match and that
        // must be a BasicPointHeader before type and businessId are compared, or the result stays
        // false.
        boolean result = (this == that);

        if (!result && super.deepEquals(that, context) &&
            (that instanceof BasicPointHeader))
        {
            BasicPointHeader other = (BasicPointHeader) that;
            result =
                    Engine.instance._type.deepEquals(this._type, other._type, context)
                    && Engine.instance._businessId.deepEquals(this._businessId, other._businessId, context);
        }
        return result;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError result = null;

        // A repeat visit in the same context returns the stored outcome without validating again.
        if (context.wasVisited(this))
        {
            result = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // The mark is set before validating, so a nested path back to this object hits the
            // cached branch instead of recursing.
            context.setVisited(this);
            result = validateClass(context, version);
            // Stores the outcome, even a null one, for later lookups in this context.
            context.setVisitedDetails(this, result);
        }

        return result;
    }

    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version)
    {
        // Inherited errors form the starting result, to which this class's attribute and manual
        // errors are added.
        ClassTypeValidationError result = super.validateClass(context, version);

        List<AttributeValidationError> _attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        // Stays null throughout, so no per-element error map is passed on.
        Map<String, List<ValidationError>> validationErrorsStr = null;

        ManualValidationError[] emElementErrors = null;

        // The switch has only a default branch, so all validation contexts take the same path.
        switch (ValidationContext.get(context))
        {
            default:
            {
                if (helper != null)
                {
                    emElementErrors = helper.validate(this, context);
                }

                if (emElementErrors != null)
                {
                    // Manual errors are turned into their names in the same order; three errors
                    // give three strings.
                    emElementErrorsStr = new String[emElementErrors.length];
                    for (int i = 0; i < emElementErrors.length; i++)
                    {
                        emElementErrorsStr[i] = emElementErrors[i].name();
                    }
                }

                // Merges everything under this class's typeId; the manual-name and per-element
                // arguments may be null.
                result = ClassTypeEngine.add(
                        typeId(), 
                        result, 
                        _attributeValidationErrorList,
                        emElementErrorsStr,
                        validationErrorsStr);
                break;
            }
        }

        return result;
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version)
    {
        // Built by feeding the running list and each attribute's result to AttributeEngine.add,
        // type before businessId, and keeping what it returns.
        List<AttributeValidationError> result = null;

        result =
                AttributeEngine.add(
                        result,
                        Engine.instance._type.validate(_type, context, version));
        result =
                AttributeEngine.add(
                        result,
                        Engine.instance._businessId.validate(_businessId, context, version));

        return result;
    }

    public BasicPointHeader deepCopy(CopyContext context)
    {
        BasicPointHeader result = new BasicPointHeader();
        // Inherited and own attributes are filled in by the deepCopyAttributes chain.
        deepCopyAttributes(result, context);
        return result;
    }

    protected void deepCopyAttributes(BasicPointHeader target, CopyContext context)
    {
        // Inherited fields are copied first, then each attribute through its engine with the
        // shared context.
        super.deepCopyAttributes(target, context);
        target._type =
                (PointType) Engine.instance._type.deepCopy(this._type, context);
        target._businessId =
                (String) Engine.instance._businessId.deepCopy(this._businessId, context);
    }

    public ClassTypeDelta delta(ModelObject that, DeltaContext context)
    {
        ClassTypeDelta result = null;
        // The ordered pair of this and that keys the memo, so a pair already compared in this
        // context is not compared again.
        IdentityPair<ModelObject> _tempIp = new IdentityPair<ModelObject>(this, that);
        
        if (context.wasVisited(_tempIp))
        {
            result = (ClassTypeDelta) context.getVisitedDetails(_tempIp);
        }
        else
        {
            context.setVisited(_tempIp);

            // A null right-hand side yields only a null delta, left false and right true.
            if (that == null)
            {
                result = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                result.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(that.typeId()))
            {
                result = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(that.typeId());
                result.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((BasicPointHeader) that, context);

                // No attribute deltas leave result null, so matching headers give no delta.
                if (attributeDeltaList != null)
                {
                    result = new ClassTypeDelta();

                    result.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    result.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are stored as details; a pair with no difference keeps just its
            // visited mark.
            if(result != null)
            {
                context.setVisitedDetails(_tempIp, result);
            }
        }

        return result;
    }

    protected List<AttributeDelta> deltaAttributes(
            BasicPointHeader that, DeltaContext context)
    {
        List<AttributeDelta> result = super.deltaAttributes(that, context);

        // Policies are found by this class's type id; with none, both attributes use their default
        // comparison.
        ClassDeltaPolicy policy = (ClassDeltaPolicy) context.getPolicy(typeId());

        if (policy == null)
        {
            result =
                    AttributeEngine.add(result, Engine.instance._type
                            .delta(this._type, that._type, context));
            result =
                    AttributeEngine.add(result, Engine.instance._businessId
                            .delta(this._businessId, that._businessId, context));
        }
        else
        {
            // Under a policy, only the attributes it contains are compared, each with its assigned
            // algorithm; one naming only type leaves businessId changes unreported.
            if (policy.containsAttribute(Attributes.type))
            {
                TypeDeltaAlgorithm algo =
                        policy.getTypeDeltaAlgorithm(Attributes.type);

                result =
                        AttributeEngine.add(
                                result,
                                Engine.instance._type
                                        .delta(this._type, that._type, algo, context));
            }
            if (policy.containsAttribute(Attributes.businessId))
            {
                TypeDeltaAlgorithm algo =
                        policy.getTypeDeltaAlgorithm(Attributes.businessId);

                result =
                        AttributeEngine.add(
                                result,
                                Engine.instance._businessId
                                        .delta(this._businessId, that._businessId, algo, context));
            }
        }
        return result;
    }

    // ========================================================================
    // -- Engine
    // ========================================================================
    public static final class Engine extends PointHeader.Engine
    {
        /**
         * The one engine for this class, marked non-abstract and final; every method above reaches
         * its attribute engines through it.
         */
        public static final Engine instance =
                new Engine(BasicPointHeader.class, false,
                        true);

        public AttributeEngine<Attributes> _type;
        public AttributeEngine<Attributes> _businessId;

        protected Engine(
                Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Inherited engines are built before the type and businessId engines.
            super.initialise();
            // shared by all attribute engines of this class
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> _vContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Point types are handled by an enum engine over PointType, with empty per-context
                // maps.
                TypeEngine _defEngine = new EnumTypeEngine(PointType.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _ctxEngine = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _ctxPresence =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _type = new AttributeEngine<Attributes>(
                        Attributes.type, true, 
                        _defEngine, _ctxEngine, _ctxPresence, _vContexts);
            }

            {
                // businessId uses a typedef engine over PointIdEngine and shares the
                // validation-context set created above.
                TypeEngine _defEngine = new TypedefTypeEngine(PointIdEngine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _ctxEngine = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _ctxPresence =
                        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _businessId = new AttributeEngine<Attributes>(
                        Attributes.businessId, false, 
                        _defEngine, _ctxEngine, _ctxPresence, _vContexts);
            }
        }

        public BasicPointHeader create()
        {
            return new BasicPointHeader();
        }
    }

    /**
     * Names uuid and uid together with this class's two attributes.
     */
    public static enum Attributes implements Versioned
    {
        uuid,
        uid,
        type,
        businessId;

        /**
         * Both branches give true, so every constant is supported by any version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            boolean result = false;

            switch (this)
            {
                case type:
                case businessId:
                {
                    result = true;
                    break;
                }
                default:
                {
                    result = true;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Ignores the version and accepts every value, including null.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

}
