/*
 * Holds two optional boolean flags and an optional array of weekly day periods, and implements
 * equality, validation, copying and delta computation by handing each attribute to its own
 * attribute engine, held by the nested Engine singleton. Each boolean has a companion "Null" flag
 * so that an unset value can be told apart from false, and the getters throw while the value is
 * unset. Validation and delta record each object, or each compared pair, in the context they
 * receive, and reuse the stored result when the same object or pair is reached again. Delta can be
 * narrowed by a per-type policy that names which attributes to compare and with which algorithm.
 * The short public overloads fill in an IEM context and version 24.0.0.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FplMessageRequirements implements ModelClass
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by both typeId overloads, compared against the other object's id in delta, and used
     * as the key when looking up a delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_env_ad_FplMessageRequirements";
    
    private boolean _apInclusion;
    /**
     * Starts true and stays true until setApInclusion is called; while it is true, the getter,
     * equality, validation and delta all treat the attribute as absent and ignore _apInclusion.
     */
    private boolean _apInclusionNull = true;
    
    private boolean _dpInclusion;
    private boolean _dpInclusionNull = true;
    
    /**
     * May be null. The setter stores the caller's array reference and the getter returns it as is,
     * so changes made through either are seen by this object.
     */
    private ConstrainedWeeklyDayPeriod[] _tpUsage;
    
    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoker class is ignored, so every caller gets the same id; compare PermanentTaxiTimes,
     * which answers differently per invoker.
     */
    public String typeId(final Class<?> invokerClass)
    {
        return typeId();
    }
    
    public void setApInclusion(final boolean _apInclusion)
    {
        this._apInclusion = _apInclusion;
        // Marking the value as defined is what makes a later getApInclusion return it instead of
        // throwing.
        this._apInclusionNull = false;
    }
    
    public boolean getApInclusion()
    {
        // Throws instead of returning the default false, so callers must check isApInclusionNull
        // first when the attribute may be absent.
        if(this._apInclusionNull)
            throw new UndefinedPrimitiveFieldException("apInclusion");
        else
            return this._apInclusion;
    }
    
    public void setApInclusionNull()
    {
        // Only the flag changes; the old _apInclusion value stays in the field, but every reader
        // checks the flag first and ignores it.
        this._apInclusionNull = true;
    }
    
    public boolean isApInclusionNull()
    {
        return this._apInclusionNull;
    }
    
    public void setDpInclusion(final boolean _dpInclusion)
    {
        this._dpInclusion = _dpInclusion;
        // Same pairing as for apInclusion: setting a value also marks it defined.
        this._dpInclusionNull = false;
    }
    
    public boolean getDpInclusion()
    {
        if(this._dpInclusionNull)
            throw new UndefinedPrimitiveFieldException("dpInclusion");
        else
            return this._dpInclusion;
    }
    
    public void setDpInclusionNull()
    {
        // Leaves the stored _dpInclusion untouched; only the flag decides whether it is read.
        this._dpInclusionNull = true;
    }
    
    public boolean isDpInclusionNull()
    {
        return this._dpInclusionNull;
    }
    
    public void setTpUsage(final ConstrainedWeeklyDayPeriod[] _tpUsage)
    {
        this._tpUsage = _tpUsage;
    }
    
    public ConstrainedWeeklyDayPeriod[] getTpUsage()
    {
        return this._tpUsage;
    }
    
    /**
     * Returns 0 for every instance, so equal objects always get equal hash codes whatever their
     * attribute values.
     */
    public int hashCode()
    {
        int code = 0;
        
        return code;
    }
    
    public final boolean equals(final Object o)
    {
        // Null and anything that is not a ComplexModelObject are unequal; otherwise deepEquals
        // decides, using a fresh IEM equals context.
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }
    
    /**
     * The version used by every overload that takes no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]
    { 24, 0, 0 });
    
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    public final ClassTypeValidationError validate(final String role, NMVersion version)
    {
        // Wraps the role in an IEM ValidateContext with the DEFAULT validation context, then runs
        // the visited-aware validate.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }
    
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    public FplMessageRequirements copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        // Identity gives true straight away. Otherwise the other object must pass the instanceof
        // check, and the attributes are compared in order (apInclusion, dpInclusion, then
        // tpUsage), stopping at the first mismatch. Each boolean is passed together with its null
        // flag so the engine can take presence into account.
        boolean equals = this == o;
        if (!equals && (o instanceof FplMessageRequirements))
        {
            final FplMessageRequirements that = (FplMessageRequirements) o;
            equals = Engine.instance._apInclusion.deepEquals(_apInclusion, _apInclusionNull, that._apInclusion, that._apInclusionNull, context)
                    && Engine.instance._dpInclusion.deepEquals(_dpInclusion, _dpInclusionNull, that._dpInclusion, that._dpInclusionNull, context)
                    && Engine.instance._tpUsage.deepEquals(_tpUsage, that._tpUsage, context);
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A second validate of this object in the same context returns the stored error, which may
        // be null, without validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so reaching this object again through
            // nested attribute validation finds it visited and does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        
        return error;
        
    }
    
    protected ClassTypeValidationError validateClass(final ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // isSupportedBy returns true for every version in this class, so this error is only built
        // if a subclass overrides isSupportedBy.
        if(!this.isSupportedBy(version)){
            
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        
        final String[] emElementErrorsStr = null;
        
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // The two nulls pass no element-level errors and no keyed error map; only the version
        // error and the attribute errors go into the result.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, NMVersion version)
    {
        // Starts as null and is threaded through AttributeEngine.add once per attribute, in
        // declaration order.
        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(errors, Engine.instance._apInclusion.validate(_apInclusion, _apInclusionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._dpInclusion.validate(_dpInclusion, _dpInclusionNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._tpUsage.validate(_tpUsage, context, version));
        
        return errors;
    }
    
    public FplMessageRequirements deepCopy(final CopyContext context)
    {
        final FplMessageRequirements copy = new FplMessageRequirements();
        // Attribute copying is split into its own method so a subclass can call it for its own
        // copy and then copy the fields it adds.
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final FplMessageRequirements copy, final CopyContext context)
    {
        // Values and null flags are copied together, so an unset attribute stays unset in the
        // copy.
        copy._apInclusion = this._apInclusion;
        copy._apInclusionNull = this._apInclusionNull;
        copy._dpInclusion = this._dpInclusion;
        copy._dpInclusionNull = this._dpInclusionNull;
        // The array goes through the attribute engine with the shared copy context; the cast is
        // needed because the engine returns a general type.
        copy._tpUsage = (ConstrainedWeeklyDayPeriod[]) Engine.instance._tpUsage.deepCopy(this._tpUsage, context);
        
    }
    
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The cache key is the pair (this, o), so the same object compared with two different
        // objects is handled separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // A null other side gives a null-delta with left false and right true; no attributes
            // are compared.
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
                
                // Different type ids give only a type-id delta and skip the attributes. Comparing
                // against a PermanentTaxiTimes, for example, records left
                // "_env_ad_FplMessageRequirements" and right "_env_ad_PermanentTaxiTimes".
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Delta the contents
                
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((FplMessageRequirements) o, context);
                
                // A null list leaves the delta null, which the caller receives as "no difference".
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    
                    delta.setTypeId(typeId());
                    
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // A null delta is not stored as details, even though the pair is already marked
            // visited.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(final FplMessageRequirements that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            // With no policy for this type, all three attributes are compared. An unset boolean is
            // passed as null, so an unset value on one side and false on the other reach the
            // engine as null versus FALSE.
            deltas = AttributeEngine.add(deltas, Engine.instance._apInclusion.delta(_apInclusionNull ? null : _apInclusion, that._apInclusionNull
                    ? null : that._apInclusion, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._dpInclusion.delta(_dpInclusionNull ? null : _dpInclusion, that._dpInclusionNull
                    ? null : that._dpInclusion, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._tpUsage.delta(_tpUsage, that._tpUsage, context));
        }
        else
        {
            // With a policy, only the attributes the policy names are compared, each with the
            // algorithm the policy gives for it; attributes it does not name are skipped.
            TypeDeltaAlgorithm algorithm = null;
            if (classPolicy.containsAttribute(Attributes.apInclusion))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.apInclusion);
                deltas = AttributeEngine.add(deltas, Engine.instance._apInclusion.delta(_apInclusionNull ? null : _apInclusion, that._apInclusionNull
                        ? null : that._apInclusion, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.dpInclusion))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dpInclusion);
                deltas = AttributeEngine.add(deltas, Engine.instance._dpInclusion.delta(_dpInclusionNull ? null : _dpInclusion, that._dpInclusionNull
                        ? null : that._dpInclusion, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.tpUsage))
            {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.tpUsage);
                deltas = AttributeEngine.add(deltas, Engine.instance._tpUsage.delta(_tpUsage, that._tpUsage, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * The constants identify the attributes to the engines and are the keys used in a delta
     * policy; each one reports support for every version.
     */
    public enum Attributes implements Versioned
    {
        apInclusion, dpInclusion, tpUsage;
        public boolean isSupportedBy(final NMVersion version){
            return true;
        }
    }
    
    /**
     * Every version is accepted, which keeps the unsupported-version branch in validateClass from
     * running for this class.
     */
    public boolean isSupportedBy(final NMVersion version){
        return true;
    }
    
    /**
     * Singleton that holds one AttributeEngine per attribute; the three fields stay null until
     * initialise has run.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(FplMessageRequirements.class, false, false);
        
        public AttributeEngine<Attributes> _apInclusion;
        public AttributeEngine<Attributes> _dpInclusion;
        public AttributeEngine<Attributes> _tpUsage;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        protected void initialise()
        {
            super.initialise();
            
            
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
            
            
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality;
            
            
            // One set of affecting contexts is shared by all attributes
            affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // Each boolean attribute gets its own BooleanTypeEngine and its own empty maps, so it
            // has no context-specific engine or optionality override.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _apInclusion = new AttributeEngine<Attributes>(Attributes.apInclusion, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _dpInclusion = new AttributeEngine<Attributes>(Attributes.dpInclusion, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            
            
            // The array engine delegates each element to a class engine backed by
            // ConstrainedWeeklyDayPeriod's engine singleton.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConstrainedWeeklyDayPeriod.Engine.instance));
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
            _tpUsage = new AttributeEngine<Attributes>(Attributes.tpUsage, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        
        
        
        public FplMessageRequirements create()
        {
            // The new instance has both booleans unset and a null tpUsage array.
            return new FplMessageRequirements();
        }
    }
    
    
    
}
