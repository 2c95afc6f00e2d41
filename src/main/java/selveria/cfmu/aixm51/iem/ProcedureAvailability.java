/*
 * Adds one status attribute, an enum of type CodeProcedureAvailabilityType, to the Availability
 * model class. Each equality, validation, copy and delta step runs the superclass step first and
 * then handles status through the _status engine of the nested Engine singleton. Validation and
 * delta keep visited records in their context, so an object or object pair met again in the same
 * pass returns its stored result. The class and its Engine are both final, and _status is assigned
 * only when the Engine's initialise runs.
 */
package selveria.cfmu.aixm51.iem;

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

public 
final class ProcedureAvailability extends Availability
{        
    private static final long serialVersionUID = 1L;

    /**
     * Used both as this class's reported type id and as the key for its delta policy.
     */
    public static final String TYPE_ID = "aixm51_ProcedureAvailability";

    public String typeId()
    {
        return TYPE_ID;
    }
    @Override
    public Object deltaId()
    {
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // Answers TYPE_ID when asked on behalf of this class or of its direct superclass; any
        // other invoker is passed to the superclass version.
        return invokerClass == ProcedureAvailability.class || invokerClass == ProcedureAvailability.class.getSuperclass() ? TYPE_ID : super.typeId(invokerClass);
    }

    /** AIXM: status */
    private CodeProcedureAvailabilityType _status;
    
    /**
     * Stores the value as given, null included.
     */
    public void setStatus(CodeProcedureAvailabilityType _status)
    {
        this._status = _status;
    }    
    public CodeProcedureAvailabilityType getStatus()
    {
        return _status;
    } 
    

    @Override
    public int hashCode() 
    {  
        // Adds nothing for status, so two objects that differ only in status hash alike, which
        // still agrees with deepEquals.
        int code = super.hashCode() ;   
        return code;
    }    

    @SuppressWarnings("unchecked")
    public ProcedureAvailability copy()
    {
        // Builds a new IEM CopyContext and deep-copies this object with it.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public enum Attributes implements Versioned
    {
        /**
         * The enum names three attributes, but this file reads only status; the other two are not
         * used anywhere in it.
         */
        applicability, specialDateAuthority, 

        status;
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // The superclass comparison must succeed and the other object must be a
        // ProcedureAvailability before status is compared; the same object is equal at once.
        if (!equals && super.deepEquals(o, context)&& o instanceof ProcedureAvailability) 
        {
            ProcedureAvailability that = (ProcedureAvailability)o;
            equals = Engine.instance._status.deepEquals(this._status, that._status, context);
        }
        return equals;
    }

    @SuppressWarnings("unchecked")
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked before validateClass runs, so a path that leads back to this object during
            // its own validation stops at the visited check instead of recursing again.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Starts from the superclass result, which may already carry errors, and merges this
        // class's attribute errors into it.
        ClassTypeValidationError error = super.validateClass(context, version);
        

        // Do validation

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    
    @SuppressWarnings("unchecked")
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Only status is checked here; the superclass attributes are covered by the
        // super.validateClass call above.
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(this._status, context, version));

        return errors;
    }

    public ProcedureAvailability deepCopy(CopyContext context)
    {
        ProcedureAvailability copy = new ProcedureAvailability();

        // A new empty instance is filled in place by deepCopyAttributes.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(ProcedureAvailability copy, CopyContext context)
    {
        // Superclass attributes are copied first, then status, both through the same CopyContext.
        super.deepCopyAttributes(copy, context);

        // The engine returns an untyped object, which is cast back to the enum type the field
        // needs.
        copy._status = (CodeProcedureAvailabilityType)Engine.instance._status.deepCopy(this._status, context);
    }
    
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited record is keyed on both objects, so each pairing of this object with another
        // gets its own entry.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            if (o == null)
            {
                // A missing other object gives a null delta with left false and right true: this
                // side is present, the other is not.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // When the type ids differ only the two ids are recorded, and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Can safely cast after previous test
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProcedureAvailability)o, context);

                // The attribute list includes the superclass's entries, so a difference in any
                // inherited attribute also yields a delta here.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visit details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }

    @SuppressWarnings("unchecked")
    protected List<AttributeDelta> deltaAttributes(ProcedureAvailability that, DeltaContext context)
    {
        // The superclass's deltas come first, and the status entry, if any, is added to that list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this class's TYPE_ID, status is compared using the engine's default
        // algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, context));
 
        }
        else
        {
            // status attribute
            if (classPolicy.containsAttribute(Attributes.status))
            {
                // Under a policy, status is compared only if the policy lists it, using the
                // algorithm the policy gives for it.
                TypeDeltaAlgorithm algorithm = (TypeDeltaAlgorithm) classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(this._status, that._status, algorithm, context));
            }
        }

        

        return deltas;
    }

    public final static class Engine extends Availability.Engine
    {
        /**
         * Shared engine, created as not abstract and final, which matches the final class.
         */
        public static final ProcedureAvailability.Engine instance = new ProcedureAvailability.Engine(ProcedureAvailability.class, false, true);

        protected Engine(Class<?> cls, boolean isAbstractClass, boolean isFinalClass)
        {

            super(cls, isAbstractClass, isFinalClass);
        }
        
        /** Attribute {@link ProcedureAvailability#getStatus status} */
        public AttributeEngine<ProcedureAvailability.Attributes> _status;
              
        protected void initialise()
        { 
            // The Availability engine's attribute engines are set up before _status is built.
            super.initialise();

            HashSet<ValidationContext> affectingContexts = null;
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;

               // Validation on attributes

              affectingContexts = new HashSet<ValidationContext>();

              // Status values are handled by the enum engine of CodeProcedureAvailabilityType.
              defaultEngine = new EnumTypeEngine(CodeProcedureAvailabilityType.Engine.instance);
              contextualEngines = new HashMap<ValidationContext, TypeEngine>();
 

              // The context maps and the affecting-context set are left empty, so status has no
              // context-specific engine or optionality registered.
              contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
              this._status = new AttributeEngine<Attributes>(Attributes.status, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
    /**
     * The new instance has null status, and its superclass fields are as the no-argument
     * constructor leaves them.
     */
    public ProcedureAvailability create()
    {
        return new ProcedureAvailability();
    }
    }
}
