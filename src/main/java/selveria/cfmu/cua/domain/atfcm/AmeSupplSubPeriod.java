/*
 * Holds a Period and an optional int rate, and gives that pair the model-object operations of
 * equality, validation, copying and delta computation. Each operation hands per-attribute work to
 * the two attribute engines of the nested Engine singleton, which its initialise method fills in.
 * The rate is a primitive paired with a null flag, and every operation passes the flag along with
 * the value. Validation and delta mark objects as visited in their context, so an object reached
 * again through a shared or cyclic reference returns the stored result instead of being processed
 * again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AmeSupplSubPeriod implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Same literal that typeId() returns and that deltaAttributes uses to look up a class policy.
     */
    public static final String TYPE_ID = "_atfcm_AmeSupplSubPeriod"; 

	public String typeId() { return "_atfcm_AmeSupplSubPeriod"; }
	
	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId() { return this; }
	
	/**
	 * The invoking class is ignored, so every caller gets the same type id.
	 */
	public String typeId(Class<?> invokerClass) { return typeId(); }
	
	
	private Period _period;

    public void setPeriod(Period _period) {
        this._period = _period;
    }

	public Period getPeriod() { return _period; }
	
	
	/**
	 * Meaningful only while _supplementaryRateNull is false; the flag, not the value, decides
	 * whether a rate is present.
	 */
	private int _supplementaryRate;
    /**
     * Starts true, so a new instance reports the rate as unset until setSupplementaryRate is
     * called.
     */
    private boolean _supplementaryRateNull = true;

    public void setSupplementaryRate(int _supplementaryRate) {
        this._supplementaryRate = _supplementaryRate;
        _supplementaryRateNull = false;
    }

	/**
	 * Reading an unset rate throws rather than returning 0, so callers should check
	 * isSupplementaryRateNull first.
	 */
	public int getSupplementaryRate() {
        if (_supplementaryRateNull) {
            throw new UndefinedPrimitiveFieldException("supplementaryRate");
        } else {
            return _supplementaryRate;
        }
    }

    /**
     * Only the flag changes; the old int stays in _supplementaryRate but is hidden by the getter,
     * and by delta and equality, which all check the flag.
     */
    public void setSupplementaryRateNull() { _supplementaryRateNull = true; }

    public boolean isSupplementaryRateNull() { return _supplementaryRateNull; }

	
	public int hashCode()
	{
		// Every instance hashes to 0, which keeps hashCode consistent with the deep equality used
		// by equals whatever the attribute values are.
		int code = 0; // create a new hashcode
		return code;
	}


	
	public final boolean equals(Object o)
	{
		if (o instanceof ComplexModelObject)
		{
			// Equality is the deep comparison under the IEM exchange model, with a new context for
			// each call.
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}
  

    /**
     * Version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    
    public final ClassTypeValidationError validate(String role)
    {
        // Uses the current version, so validate(role) is validate(role, 24.0.0).
        return validate(role, CURRENT_VERSION);
    }


    
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Builds a context for the IEM model with the DEFAULT validation context and the given
        // role.
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM, 
                ValidationContext.DEFAULT,
                role), 
            version);
    }


    
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }


    
    public final ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    
    public AmeSupplSubPeriod copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // The same reference counts as equal at once, and an object of another class stays
        // unequal.
        boolean equals = this == o;

        if (!equals && (o instanceof AmeSupplSubPeriod))
        {
            AmeSupplSubPeriod that = (AmeSupplSubPeriod) o;
            // The rate is compared with its null flag on both sides, so two unset rates can match
            // even if their stale int values differ.
            equals = Engine.instance._period.deepEquals(_period, that._period, context) 
                 && Engine.instance._supplementaryRate.deepEquals(_supplementaryRate, _supplementaryRateNull, that._supplementaryRate, that._supplementaryRateNull, context) 
            ;
        }

        return equals;
    }
    
    
    
    public enum Attributes implements Versioned
    {
        period, 
        supplementaryRate;    
        
        /**
         * Every attribute reports support for every version, so version filtering never drops one.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // all attributes supported by all versions
            return true;
        }
    }
    /**
    * Extension to return the validation errors with context parameter
    */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // A revisit returns the error stored on the first visit, which may be null when the object
        // was valid.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking as visited before validating stops a cycle back to this object from
            // recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // isSupportedBy always returns true here, so error is still null when the attribute errors
        // are merged.
        if (! isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(
            context, version); 

        final String[] emElementErrorsStr = null;
        final java.util.Map<java.lang.String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the class-level error with the attribute errors under this
        // type id; no element or named validation errors are passed.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                                    emElementErrorsStr, validationErrorsStr);
        
        return error;
    }


    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Errors build up in one list that starts as null; each AttributeEngine.add call returns
        // the updated list.
        errors = AttributeEngine.add(errors, 
            Engine.instance._period.validate(
                _period,
                context, 
                version));
                
        // The null flag is passed so the engine can check an unset rate against the attribute's
        // presence rule.
        errors = AttributeEngine.add(errors, 
            Engine.instance._supplementaryRate.validate(
                _supplementaryRate,
                _supplementaryRateNull,
                context, 
                version));
                
        return errors;
    }


    
    public AmeSupplSubPeriod deepCopy(CopyContext context)
    {
        AmeSupplSubPeriod copy = new AmeSupplSubPeriod();
        deepCopyAttributes(copy, context);
        return copy;
    }

    
    protected void deepCopyAttributes(
        AmeSupplSubPeriod copy, 
        CopyContext context)
    {
        // Period is deep-copied through its engine with the shared context.
        copy._period = 
            (Period) Engine.instance._period.deepCopy(_period, context);
        // The int and its flag are copied directly; leaving out the flag would make the copy
        // report the rate as unset.
        copy._supplementaryRate = 
                _supplementaryRate;
        copy._supplementaryRateNull = _supplementaryRateNull;
        
    }

    
    
    public ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited key is the ordered pair (this, o), so comparing a to b and b to a are
        // tracked separately.
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null right side gives a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other is absent.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                final List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((AmeSupplSubPeriod) o, context);

                // A null attribute list gives no ClassTypeDelta, so the method returns null for
                // this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
        
            // Only a non-null delta is stored for the pair; the pair is still marked as visited
            // either way.
            if (delta != null)
            { 
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }   


    
 
    protected List<AttributeDelta> deltaAttributes(
        AmeSupplSubPeriod that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
       	// A policy registered under this type id limits which attributes are compared and with
       	// which algorithm.
       	ClassDeltaPolicy classPolicy = 
            context.getPolicy("_atfcm_AmeSupplSubPeriod");
        TypeDeltaAlgorithm algorithm = null;
        
        // With no policy, both attributes are compared with each engine's default delta.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._period.delta(
                    _period,
                    that._period,
                    context));
                    
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._supplementaryRate.delta(
                _supplementaryRateNull ? null : Integer.valueOf(_supplementaryRate),
                    that._supplementaryRateNull ? null : Integer.valueOf(that._supplementaryRate),
                    context));
		}
        else
        {

            // With a policy, an attribute the policy does not contain is skipped and contributes
            // no delta.
            if (classPolicy.containsAttribute(Attributes.period))
            {
                algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.period);
            
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._period.delta(
                        _period,
                        that._period,
                        algorithm, context));
            
            }

            if (classPolicy.containsAttribute(Attributes.supplementaryRate))
            {
                algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.supplementaryRate);
            
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._supplementaryRate.delta(
                    _supplementaryRateNull ? null : Integer.valueOf(_supplementaryRate),
                        that._supplementaryRateNull ? null : Integer.valueOf(that._supplementaryRate),
                        algorithm, context));
            
            }

        
        }
        
        return deltas;
    }
   
    
    
    
    public boolean isSupportedBy(NMVersion version)
    {
        // this type supports all versions
        return true;
    }




	/**
	 * Per-class engine holding one AttributeEngine per attribute; the model methods above reach
	 * them through the static instance.
	 */
	public static class Engine extends ClassEngine
	{
   
   
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			// The raw Class cast passes the type to ClassEngine's constructor unchanged.
			super((Class) type, isAbstract, isFinal);
		}

		public AttributeEngine<Attributes> _period;
            
		public AttributeEngine<Attributes> _supplementaryRate;
            
	   
        
		protected void initialise()
		{
			// The super call runs first, then the attribute engines are built.
			super.initialise();
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


			// one set of affecting contexts is shared by all attributes
			affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Period attributes are handled by a class engine wrapping Period's own singleton
            // engine, so its validation, copy and delta follow Period's rules.
            defaultEngine = 
                new ClassTypeEngine(Period.Engine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                // Both attribute engines get the same false flag, empty contextual maps and the
                // one shared affectingContexts set.
                _period =
                    new AttributeEngine(
                        Attributes.period,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);



            // New maps are made for the rate so its contextual entries do not mix with the
            // period's; affectingContexts is reused.
            defaultEngine = 
                new TypedefTypeEngine(SupplementaryRateEngine.instance);
            contextualEngines = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = 
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _supplementaryRate =
                    new AttributeEngine(
                        Attributes.supplementaryRate,
                        false,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);



	    } 
       
           
        /**
         * Created when the class loads; _period and _supplementaryRate stay null until initialise
         * runs.
         */
        public static final Engine instance = new Engine(AmeSupplSubPeriod.class, false, false); 
    
        public AmeSupplSubPeriod create()
		{
			// Returns a blank instance whose rate is unset and whose period is null.
			return new AmeSupplSubPeriod();
		}   
	} 
   
}
