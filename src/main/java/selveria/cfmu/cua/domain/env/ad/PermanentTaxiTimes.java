/*
 * Extends RunwayTaxiTimes with one more attribute, a single ConstrainedWeeklyDayPeriod, and builds
 * each model operation by running the superclass's handling first and then adding this attribute.
 * Equality requires the superclass comparison to succeed before applicability is checked.
 * Validation takes the superclass error as its starting point, and delta starts from the
 * superclass's attribute list. Copying creates the subclass instance and lets the superclass fill
 * in its part. The nested Engine extends the superclass engine, so the inherited attribute engines
 * are set up before the one added here.
 */
package selveria.cfmu.cua.domain.env.ad;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PermanentTaxiTimes extends RunwayTaxiTimes
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Used as this class's id and as the key for its own delta policy; the superclass attributes
     * are looked up under whatever key the superclass uses.
     */
    public static final String TYPE_ID = "_env_ad_PermanentTaxiTimes";
    
    /**
     * May be null; the setter and getter share the caller's reference.
     */
    private ConstrainedWeeklyDayPeriod _applicability;
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    public String typeId(final Class<?> invokerClass)
    {
        // Returns this class's id when the invoker is this class or its direct superclass, and
        // defers to the superclass for any other invoker. For example,
        // typeId(RunwayTaxiTimes.class) gives "_env_ad_PermanentTaxiTimes".
        if(invokerClass == PermanentTaxiTimes.class || invokerClass == PermanentTaxiTimes.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }
    
    public void setApplicability(final ConstrainedWeeklyDayPeriod _applicability)
    {
        this._applicability = _applicability;
    }
    
    public ConstrainedWeeklyDayPeriod getApplicability()
    {
        return this._applicability;
    }
    
    public int hashCode()
    {
        // Uses the superclass hash unchanged; applicability adds nothing to it.
        int code = super.hashCode();
        
        return code;
    }
    
    public PermanentTaxiTimes copy()
    {
        // Narrows the return type to this class and copies through an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = this == o;
        // super.deepEquals runs before the instanceof test, so a plain RunwayTaxiTimes whose
        // inherited fields match is still unequal. Applicability is compared only after the
        // inherited attributes agree.
        if (!equals && super.deepEquals(o, context) && (o instanceof PermanentTaxiTimes))
        {
            final PermanentTaxiTimes that = (PermanentTaxiTimes) o;
            equals = Engine.instance._applicability.deepEquals(_applicability, that._applicability, context);
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // Repeats the visited cache here, keyed on this object, so the result stored for this
        // object is the full result, including applicability.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
        
    }
    
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        // The superclass result, with its version check and inherited attribute errors, is the
        // base that this class's attribute errors are combined with.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        final String[] emElementErrorsStr = null;
        
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        // The only attribute validated here; the inherited attributes are handled in
        // super.validateClass.
        errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(_applicability, context, version));
        
        return errors;
    }
    
    public PermanentTaxiTimes deepCopy(final CopyContext context)
    {
        // Creating the subclass instance here and passing it down lets the superclass copy its
        // fields into the same object.
        final PermanentTaxiTimes copy = new PermanentTaxiTimes();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final PermanentTaxiTimes copy, final CopyContext context)
    {
        // Inherited fields are copied first; applicability is then deep-copied through its engine
        // with the same context.
        super.deepCopyAttributes(copy, context);
        copy._applicability = (ConstrainedWeeklyDayPeriod) Engine.instance._applicability.deepCopy(this._applicability, context);
    }
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Same pair-keyed cache as in the superclass, so a pair first handled here is not handled
        // again by the superclass's delta.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if (o == null)
            {
                // Compared against null
                
                delta = new ClassTypeDelta();
                
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Not of the same type
                
                delta = new ClassTypeDelta();
                
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Delta the contents
                
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((PermanentTaxiTimes) o, context);
                
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                    
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(final PermanentTaxiTimes that, final DeltaContext context)
    {
        // The superclass list is built first, under the superclass's own policy lookup; the policy
        // fetched here for this type governs only applicability.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, context));
        }
        else
        {
            TypeDeltaAlgorithm algorithm = null;
            // When a policy exists but does not name applicability, only the inherited deltas are
            // returned.
            if (classPolicy.containsAttribute(Attributes.applicability))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.applicability);
                deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(_applicability, that._applicability, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    public enum Attributes implements Versioned
    {
        /**
         * Names insertTime, removeTime and taxiTime alongside applicability, but only
         * applicability is used by the code here; every constant accepts every version.
         */
        insertTime, removeTime, taxiTime, applicability;
        public boolean isSupportedBy(final NMVersion version){
            return true;
        }
    }
    
    public boolean isSupportedBy(final NMVersion version){
        return true;
    }
    
    public static class Engine extends RunwayTaxiTimes.Engine
    {
        /**
         * Singleton engine that inherits the superclass's attribute engines and adds one for
         * applicability.
         */
        public static final Engine instance = new Engine(PermanentTaxiTimes.class, false, false);
        
        public AttributeEngine<Attributes> _applicability;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            // Builds the inherited attribute engines before the one added here.
            super.initialise();
            
            
            final HashSet<ValidationContext> affectingContexts;
            
            
            final TypeEngine defaultEngine;
            final Map<ValidationContext,TypeEngine> contextualEngines;
            final Map<ValidationContext,AttributePresence> contextualOptionality;
            
            
            affectingContexts = new HashSet<ValidationContext>();
            // A class engine backed by ConstrainedWeeklyDayPeriod's engine singleton, with its own
            // empty contextual maps.
            defaultEngine = new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _applicability = new AttributeEngine<Attributes>(Attributes.applicability, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        
        
        public PermanentTaxiTimes create()
        {
            // The new instance has a null applicability.
            return new PermanentTaxiTimes();
        }
    }
    
    
    
}
