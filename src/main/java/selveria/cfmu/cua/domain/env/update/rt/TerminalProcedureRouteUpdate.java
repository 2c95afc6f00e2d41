/*
 * Models a route update that carries two identifier strings on top of the state inherited from
 * AbstractRouteUpdate. Equality, copying, validation and delta each hand the inherited part to the
 * superclass first, then handle the two strings. All per-attribute work goes through the
 * AttributeEngine fields of the singleton Engine, which initialise builds as string engines.
 * Validation and delta record results in their context, keyed by the object or by the object pair,
 * so a repeat visit returns the recorded result. The Discriminator enum lists this type and three
 * more type names, and an instance's typeId is looked up among them.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"serial", "unchecked", "rawtypes"})
public class TerminalProcedureRouteUpdate extends AbstractRouteUpdate
{
    private static final long serialVersionUID = 1L;

    ///////////////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////////////

    private String _icaoId;
    // Apart from the accessors, these strings are compared, copied, validated and diffed only
    // through the matching Engine attribute engines.
    private String _nonIcaoId;

    ///////////////////////////////////////////////////////////////////////////////////
    // Type Discriminator
    ///////////////////////////////////////////////////////////////////////////////////

    public enum Discriminator
    {
        /**
         * Each constant name must equal a string that typeId(Class) can return, because
         * discriminator resolves it with Enum.valueOf.
         */
        _env_update_rt_TerminalProcedureRouteUpdate,
        _env_update_rt_IapRouteUpdate,
        _env_update_rt_StarRouteUpdate,
        _env_update_rt_SidRouteUpdate
    }

    // Asks for the identifier with this class as the invoker and maps it onto a constant.
    // Enum.valueOf throws IllegalArgumentException when no constant matches, and a null value
    // throws NullPointerException.
    public static Discriminator discriminator(TerminalProcedureRouteUpdate value)
    {
        return Discriminator.valueOf(value.typeId(TerminalProcedureRouteUpdate.class));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Type Identifier supporting polymorphism
    ///////////////////////////////////////////////////////////////////////////////////

    public static final String TYPE_ID = "_env_update_rt_TerminalProcedureRouteUpdate";

    public String typeId()
    {
        return TYPE_ID;
    }

    // Delta identity is the object itself, so two distinct instances with equal content still
    // count as different delta subjects.
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when the invoker is this class or its direct superclass. Any other
        // invoker is passed up the chain; for example, discriminator passes this class and gets
        // TYPE_ID here unless a subclass overrides the method.
        if (invokerClass == TerminalProcedureRouteUpdate.class || invokerClass == TerminalProcedureRouteUpdate.class.getSuperclass() ) return TYPE_ID;
        else return super.typeId(invokerClass);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Attribute Mutators
    ///////////////////////////////////////////////////////////////////////////////////

    public void setIcaoId(String _icaoId)
    {
        this._icaoId = _icaoId;
    }

    public String getIcaoId()
    {
        return _icaoId;
    }

    public void setNonIcaoId(String _nonIcaoId)
    {
        this._nonIcaoId = _nonIcaoId;
    }

    public String getNonIcaoId()
    {
        return _nonIcaoId;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Equality Methods
    ///////////////////////////////////////////////////////////////////////////////////

    public int hashCode()
    {
        // Neither identifier contributes, so instances that differ only in these strings share a
        // hash code.
        int code = super.hashCode();
        return code;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Utility Methods
    ///////////////////////////////////////////////////////////////////////////////////

    @Override
    public TerminalProcedureRouteUpdate copy()
    {
        // A fresh IEM CopyContext is created so the whole object graph is copied under one shared
        // context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Deep Equality Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference is equal at once, and no attribute comparison runs.
        boolean equals = (this == o);

        // The superclass comparison runs before the type test. Only when both pass are the two
        // strings compared, using the same context.
        if (!equals && super.deepEquals(o, context) && o instanceof TerminalProcedureRouteUpdate)
        {
            TerminalProcedureRouteUpdate that = (TerminalProcedureRouteUpdate)o;
            equals = Engine.instance._icaoId.deepEquals(_icaoId, that._icaoId, context) && 
                     Engine.instance._nonIcaoId.deepEquals(_nonIcaoId, that._nonIcaoId, context);
        }

        return equals;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Validation Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
    
        // setVisited is called before validateClass. If the object graph leads back here during
        // validation, the visited branch is taken instead of recursing again.
        if (context.wasVisited(this))
        {   //  Already visited so return same result.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        //  Evaluate and return validation error details
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // The superclass result comes first. Model-element and contextual-policy slots are passed
        // as null, so only inherited and attribute errors feed the merged result.
        ClassTypeValidationError error = super.validateClass(context, version);

        //  Attributes
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        //  Model Elements
        String[] emElementErrorsStr = null;

        //  Contextual Policies
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // typeId() is called virtually, so a subclass instance reports under the identifier it
        // returns.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts as null, and AttributeEngine.add folds in each attribute's validation
        // result in turn.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._icaoId.validate(_icaoId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nonIcaoId.validate(_nonIcaoId, context, version));

        return errors;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Copy Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public TerminalProcedureRouteUpdate deepCopy(CopyContext context)
    {
        // Builds a plain instance of this class and fills it through deepCopyAttributes, which
        // lets the superclass copy its fields before the two strings.
        TerminalProcedureRouteUpdate copy = new TerminalProcedureRouteUpdate();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(TerminalProcedureRouteUpdate copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);

        copy._icaoId = (String)Engine.instance._icaoId.deepCopy(_icaoId, context);
        copy._nonIcaoId = (String)Engine.instance._nonIcaoId.deepCopy(_nonIcaoId, context);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Delta Overrides
    ///////////////////////////////////////////////////////////////////////////////////

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // Visits are keyed by the ordered pair (this, o), so comparing against a different object
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {   //  Already visited so return same result.
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        //  Evaluate and return type and attribute deltas
        else
        {
            // Marked before any attribute comparison, so a cycle back to this same pair returns
            // from the visited branch instead of recursing.
            context.setVisited(identityPair);

            // A null right side gives a null delta of left FALSE and right TRUE. No attributes are
            // compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on matching type identifiers having been checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((TerminalProcedureRouteUpdate)o, context); 
                // A null list means no attribute differed, so delta stays null and the pair counts
                // as equal.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Only non-null deltas are recorded, so an equal pair leaves no details stored against
            // its visit.
            if (delta != null) context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(TerminalProcedureRouteUpdate that, DeltaContext context)
    {
        // The policy is looked up by this class's TYPE_ID constant, not by the virtual typeId(),
        // so a subclass instance still reaches this policy for these two fields.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        // With no policy, both strings are compared with the engine's default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nonIcaoId.delta(_nonIcaoId, that._nonIcaoId, context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm;

            // With a policy, only the attributes it lists are compared, using the algorithm it
            // assigns. A policy naming only icaoId therefore ignores any difference in nonIcaoId.
            if (classPolicy.containsAttribute(Attributes.icaoId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoId.delta(_icaoId, that._icaoId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.nonIcaoId))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nonIcaoId);
                deltas = AttributeEngine.add(deltas, Engine.instance._nonIcaoId.delta(_nonIcaoId, that._nonIcaoId, algorithm, context));
            }
        }

        return deltas;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Engine
    ///////////////////////////////////////////////////////////////////////////////////

    public static enum Attributes implements Versioned
    {
        /**
         * The constants list the inherited attribute names along with this class's own two. Every
         * constant reports support for every version.
         */
        uuid, 
        uid,
        bid,
        states,
        icaoId,
        nonIcaoId;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }     
    }
    
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Every version is accepted, so no version-based validation error can come from this class
        // itself.
        return true;
    }

    public static class Engine extends AbstractRouteUpdate.Engine
    {
        /**
         * The singleton is created in static initialisation with the non-abstract, non-final
         * flags.
         */
        public static final Engine instance = new Engine(TerminalProcedureRouteUpdate.class, false, false);

        public AttributeEngine<Attributes> _icaoId;
        public AttributeEngine<Attributes> _nonIcaoId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // The superclass engines are set up first, so the inherited attributes are ready
            // before these two are added.
            super.initialise();

            //  Shared by both attributes
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            //  icaoId
            TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // Both maps are left empty, so no per-context engine or optionality override is
            // registered for icaoId.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _icaoId = new AttributeEngine<Attributes>(Attributes.icaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            //  nonIcaoId
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // nonIcaoId gets its own new default engine and maps, but reuses the same
            // affectingContexts set as icaoId.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _nonIcaoId = new AttributeEngine<Attributes>(Attributes.nonIcaoId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public TerminalProcedureRouteUpdate create()
        {
            // Returns an instance with both identifiers null.
            return new TerminalProcedureRouteUpdate();
        }
    }
}
