/*
 * Models a query with five attributes: a day of traffic, a traffic volume id, a duration, and two
 * yes/no flags that choose which hotspot kinds to include. Each attribute's equality, validation,
 * copying and delta work is passed to a matching AttributeEngine held by the nested Engine
 * singleton, always in the same fixed attribute order, after the Query superclass has handled its
 * own part. Those attribute engines are only assigned in Engine.initialise, so that must have run
 * before deepEquals, validate, deepCopy or delta are called. Validation and delta keep state in
 * the caller's context, marking each object or object pair visited so that a repeat visit reuses
 * the stored result. The duration is a primitive int paired with a separate null flag, because an
 * int alone cannot express an absent value.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import java.util.Set;

public class DbqTvHotspot extends Query {
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by both typeId methods, compared against the other object's type id in delta, and
     * used as the key when looking up a class delta policy in deltaAttributes.
     */
    public static final java.lang.String TYPE_ID = "_atfcm_DbqTvHotspot";
    /**
     * Default Constructor
    	 */
    public DbqTvHotspot() {
    	super();
    }

   // attributes

    private selveria.cfmu.cua.domain.Date _dayOfTraffic;
    private String _tvid;
    /**
     * Holds a meaningful value only while _durationNull is false; before setDuration is first
     * called, the 0 stored here is not a real duration.
     */
    private int	_duration;
    /**
     * Starts true, so a new instance has no duration and getDuration throws until setDuration is
     * called.
     */
    private boolean _durationNull			= true;
    private StatusYesNo _includeProblemHotspot;
    private StatusYesNo _includeLocationOfInterestHotspot;
    
    @Override
    public String typeId() { 
    	return TYPE_ID; 
    }
    
    /**
     * The object itself serves as its delta identity, so deltas are matched by instance rather
     * than by attribute values.
     */
    @Override
    public java.lang.Object deltaId() { 
    	return this; 
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass Query; any
        // other invoker class is resolved by Query's own implementation.
        if (invokerClass == DbqTvHotspot.class
         || invokerClass == DbqTvHotspot.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    public void setDayOfTraffic(selveria.cfmu.cua.domain.Date v) {
    	_dayOfTraffic = v;
    }
    public selveria.cfmu.cua.domain.Date getDayOfTraffic() {
    	return _dayOfTraffic;
    }

    public void setTvid(String v) {
    	_tvid = v;
    }
    public String getTvid() {
    	return _tvid;
    }

    public void setDuration(int v) {
    	// Any call, including setDuration(0), marks the duration as defined.
    	_duration  = v;
    	_durationNull = false;
    }
    public int getDuration() {
		if (_durationNull) {
			// Throws instead of returning the stored int, so callers cannot mistake an unset
			// duration for 0; check isDurationNull first to avoid the exception.
			throw new UndefinedPrimitiveFieldException("duration");
		}
        return _duration;
    }
    
    

	public void setDurationNull() {
		// Only the flag changes: the old int stays in _duration and is still copied by
		// deepCopyAttributes, but getDuration throws and delta treats the value as null.
		_durationNull = true;
    }
	public boolean isDurationNull() {
		return _durationNull;
	}

	public void setIncludeProblemHotspot(StatusYesNo v) {
    	_includeProblemHotspot = v;
    }
    public StatusYesNo getIncludeProblemHotspot() {
    	return _includeProblemHotspot;
    }

    public void setIncludeLocationOfInterestHotspot(StatusYesNo v) {
    	_includeLocationOfInterestHotspot = v;
    }
    public StatusYesNo getIncludeLocationOfInterestHotspot() {
    	return _includeLocationOfInterestHotspot;
    }
    
    /* ********************** */
    /* Descriptive methods    */
    /* ********************** */
    public boolean isSupportedBy(NMVersion version) {
        // Does not read version; every version, including null, is reported as supported.
        return true;
    }

    /**
     * These constants name the attributes for the AttributeEngines and act as the keys a
     * ClassDeltaPolicy uses to select which attributes to diff.
     */
    public enum Attributes implements Versioned {
        dayOfTraffic, 
        tvid, 
        duration, 
        includeProblemHotspot, 
        includeLocationOfInterestHotspot;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /* ****************************** */
    /* Common object method overrides */
    /* ****************************** */

    public int hashCode() {
    	// None of the five attributes feed into the code, so two instances that differ only in
    	// these attributes get the same hash code.
    	int code = super.hashCode();

        return code;
    }

    public DbqTvHotspot copy() {
        // Copies inside a fresh context for the IEM exchange model, so nothing is shared with any
        // other copy operation's context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Comparing an object with itself returns true at once, without consulting the context or
        // the attribute engines.
        boolean equals = (this == o);
        
        if (!equals) {
            // Query's comparison runs first; the instanceof test guards the cast below, so an
            // object of a different class is never cast.
            equals = (super.deepEquals(o, context)
                   && (o instanceof DbqTvHotspot));
            if (equals) {
            	DbqTvHotspot that = (DbqTvHotspot) o;
                // The comparison stops at the first attribute that differs; duration passes both
                // the value and the null flag for each side, since the int alone cannot express
                // absence.
                equals = (Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context)
                       && Engine.instance._tvid.deepEquals(this._tvid, that._tvid, context)
                       && Engine.instance._duration.deepEquals(this._duration, this._durationNull, that._duration, that._durationNull, context)
                       && Engine.instance._includeProblemHotspot.deepEquals(this._includeProblemHotspot, that._includeProblemHotspot, context)
                       && Engine.instance._includeLocationOfInterestHotspot.deepEquals(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, context));
            }
        }
        
        return equals;
    }

    /* ********************** */
    /* Validation methods     */
    /* ********************** */

    public ClassTypeValidationError validate(ValidateContext ctx, NMVersion version) {	
        ClassTypeValidationError e = null;
        // A second validation of the same object in one context returns the stored result, which
        // may be null when nothing failed.
        if (ctx.wasVisited(this)) {
            e = (ClassTypeValidationError) ctx.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a re-entrant validation of this object
            // reached through a reference cycle takes the visited branch instead of recursing
            // without end.
            ctx.setVisited(this);
            e = validateClass(ctx, version);
            ctx.setVisitedDetails(this, e);
        }
        return e;
    }

    protected ClassTypeValidationError validateClass(ValidateContext ctx, NMVersion version) {	
        // Query's errors are produced first and then merged with this class's attribute errors
        // under this type id.
        ClassTypeValidationError error = super.validateClass(ctx, version);

    	List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx, version);
    	
    	// EM elements are not validated
        String emElementErrorsStr[] = null; 
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
    		
        return ClassTypeEngine.add(typeId(), error, 
        		attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext ctx, NMVersion version) {
    // Starts null; each attribute's result goes through AttributeEngine.add and the returned list
    // replaces errors, in the order of the Attributes constants.
    List<AttributeValidationError> errors = null;
	    errors = AttributeEngine.add(errors, Engine.instance._dayOfTraffic.validate(this._dayOfTraffic, ctx, version));
	    errors = AttributeEngine.add(errors, Engine.instance._tvid.validate(this._tvid, ctx, version));
	    errors = AttributeEngine.add(errors, Engine.instance._duration.validate(this._duration, this._durationNull, ctx, version));
	    errors = AttributeEngine.add(errors, Engine.instance._includeProblemHotspot.validate(this._includeProblemHotspot, ctx, version));
	    errors = AttributeEngine.add(errors, Engine.instance._includeLocationOfInterestHotspot.validate(this._includeLocationOfInterestHotspot, ctx, version));
	    return errors;
    }

    /* ************************************ */
    /* Deep Copy methods (low-level copy)   */
    /* ************************************ */

    public DbqTvHotspot deepCopy(CopyContext context) {
        // Builds an empty instance first, then fills it, so Query's attributes and this class's
        // attributes are copied by the same path.
        DbqTvHotspot copy = new DbqTvHotspot();
    	deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbqTvHotspot copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Object-valued attributes are copied through their engines with the shared context, which
        // lets the engine decide how each nested value is copied.
        copy._dayOfTraffic = (selveria.cfmu.cua.domain.Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
        copy._tvid         = (String) Engine.instance._tvid.deepCopy(this._tvid, context);
        // Primitive state is copied directly together with its flag, so a copy of an unset
        // duration stays unset.
        copy._duration     = this._duration;
        copy._durationNull = this._durationNull;
        copy._includeProblemHotspot = (StatusYesNo) Engine.instance._includeProblemHotspot.deepCopy(this._includeProblemHotspot, context);
        copy._includeLocationOfInterestHotspot = (StatusYesNo) Engine.instance._includeLocationOfInterestHotspot.deepCopy(this._includeLocationOfInterestHotspot, context);
    }
    
    /* ********************** */
    /* Delta methods (IEM)    */
    /* ********************** */
    
    public ClassTypeDelta delta(ModelObject mv, DeltaContext context) {
        ClassTypeDelta d = null;
        // The visited key is the pair, so one object diffed against two different partners gives
        // two separate results.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, mv);
        if (context.wasVisited(identityPair)) {
            d = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            // Left describes this object, which is not null, and right describes the null
            // argument, so the delta records FALSE against TRUE.
            if (mv == null) {
                d = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                d.setNullDelta(nullDelta);
            } else if (!typeId().equals(mv.typeId()))  {
                d = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(mv.typeId());
                d.setTypeIdDelta(typeIdDelta);
            } else {
                DbqTvHotspot that = (DbqTvHotspot) mv;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list leaves d null and the method returns null; in that case no
                // ClassTypeDelta is built.
                if (attributeDeltaList != null) {
                    d = new ClassTypeDelta();
                    d.setTypeId(typeId());
		    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
		    attributeDeltaList.toArray(attributeDeltas);
                    d.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the visited details, although the pair stays
            // marked as visited either way.
            if (d != null) {
                context.setVisitedDetails(identityPair, d);
            }
        }
        return d;
    }

    protected List<AttributeDelta> deltaAttributes(DbqTvHotspot that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for this type id, all five attributes are diffed with their default
        // algorithms; with a policy, only the attributes it lists are diffed, each using the
        // algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(DbqTvHotspot.TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, context));
            // The primitive is boxed, and an unset side becomes null: for example, this unset and
            // that set to 30 gives delta(null, 30).
            deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull? null : Integer.valueOf(this._duration), that._durationNull? null : Integer.valueOf(that._duration), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._includeProblemHotspot.delta(this._includeProblemHotspot, that._includeProblemHotspot, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._includeLocationOfInterestHotspot.delta(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
                deltas = AttributeEngine.add(deltas, Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tvid)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tvid);
                deltas = AttributeEngine.add(deltas, Engine.instance._tvid.delta(this._tvid, that._tvid, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.duration)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                // Same boxing as in the no-policy branch, but here the policy's algorithm for
                // duration is passed as well.
                deltas = AttributeEngine.add(deltas, Engine.instance._duration.delta(this._durationNull? null: Integer.valueOf(this._duration), that._durationNull? null : Integer.valueOf(that._duration), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.includeProblemHotspot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeProblemHotspot);
                deltas = AttributeEngine.add(deltas, Engine.instance._includeProblemHotspot.delta(this._includeProblemHotspot, that._includeProblemHotspot, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.includeLocationOfInterestHotspot)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.includeLocationOfInterestHotspot);
                deltas = AttributeEngine.add(deltas, Engine.instance._includeLocationOfInterestHotspot.delta(this._includeLocationOfInterestHotspot, that._includeLocationOfInterestHotspot, algorithm, context));
            }
        }

        return deltas;
    }

    /**
     * Holds one AttributeEngine per attribute; the instance methods above reach these engines
     * through the static instance field.
     */
    public static class Engine extends Query.Engine {
    	
    	/** The singleton instance of this Engine */
    	public final static Engine instance = new Engine( 
    			DbqTvHotspot.class,
    			false,
    			false);

    	/**
    	 * Each of these fields stays null until initialise assigns it.
    	 */
    	public AttributeEngine<Attributes> _dayOfTraffic;
    	public AttributeEngine<Attributes> _tvid;
    	public AttributeEngine<Attributes> _duration;
    	public AttributeEngine<Attributes> _includeProblemHotspot;
    	public AttributeEngine<Attributes> _includeLocationOfInterestHotspot;
        
    	@SuppressWarnings("unchecked")
    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
            // This single set is passed to all five attribute engines, so they share one
            // affecting-contexts instance.
            Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            
            // attribute dayOfTraffic
            {
                // The day of traffic is handled as a nested class type through the Date engine.
                TypeEngine dayOfTrafficDefaultEngine = new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance);
                // Both maps are left empty, so no per-context engines or presence overrides exist
                // and the default engine applies in every context.
                Map<ValidationContext, TypeEngine> dayOfTrafficContextualEngines = new HashMap();
                Map<ValidationContext, AttributePresence> dayOfTrafficContextualOptionality = new HashMap();
                this._dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic,  
                				false,  
                				dayOfTrafficDefaultEngine,  
                				dayOfTrafficContextualEngines,
                				dayOfTrafficContextualOptionality,
                				affectingContexts);
            }

            // attribute tvid
            {
                // The traffic volume id goes through a typedef engine; tvid is the only attribute
                // here built with true as the second AttributeEngine argument, while the other
                // four pass false.
                TypeEngine tvidDefaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
                Map<ValidationContext, TypeEngine> tvidContextualEngines = new HashMap();
                Map<ValidationContext, AttributePresence> tvidContextualOptionality = new HashMap();
                this._tvid = new AttributeEngine<Attributes>(Attributes.tvid,  
                				true,  
                				tvidDefaultEngine,  
                				tvidContextualEngines,
                				tvidContextualOptionality,
                				affectingContexts);
            }

            // attribute duration
            {
                // Duration is handled by the TimeElapsed typedef engine, although the field itself
                // is an int.
                TypeEngine durationDefaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
                Map<ValidationContext, TypeEngine> durationContextualEngines = new HashMap();
                Map<ValidationContext, AttributePresence> durationContextualOptionality = new HashMap();
                this._duration = new AttributeEngine<Attributes>(Attributes.duration,  
                				false,  
                				durationDefaultEngine,  
                				durationContextualEngines,
                				durationContextualOptionality,
                				affectingContexts);
            }

            // attribute includeProblemHotspot
            {
                // Both include flags use the StatusYesNo enum engine, but each attribute builds
                // its own EnumTypeEngine around it.
                TypeEngine includeProblemHotspotDefaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                Map<ValidationContext, TypeEngine> includeProblemHotspotContextualEngines = new HashMap();
                Map<ValidationContext, AttributePresence> includeProblemHotspotContextualOptionality = new HashMap();
                this._includeProblemHotspot = new AttributeEngine<Attributes>(Attributes.includeProblemHotspot,  
                				false,  
                				includeProblemHotspotDefaultEngine,  
                				includeProblemHotspotContextualEngines,
                				includeProblemHotspotContextualOptionality,
                				affectingContexts);
            }

            // attribute includeLocationOfInterestHotspot
            {
                TypeEngine includeLocationOfInterestHotspotDefaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
                Map<ValidationContext, TypeEngine> includeLocationOfInterestHotspotContextualEngines = new HashMap();
                Map<ValidationContext, AttributePresence> includeLocationOfInterestHotspotContextualOptionality = new HashMap();
                this._includeLocationOfInterestHotspot = new AttributeEngine<Attributes>(Attributes.includeLocationOfInterestHotspot,  
                				false,  
                				includeLocationOfInterestHotspotDefaultEngine,  
                				includeLocationOfInterestHotspotContextualEngines,
                				includeLocationOfInterestHotspotContextualOptionality,
                				affectingContexts);
            }

        }

        @Override
        public DbqTvHotspot create() {
            // Returns a new instance with every attribute unset and the duration flagged null.
            return new DbqTvHotspot();
        }
    }
}
