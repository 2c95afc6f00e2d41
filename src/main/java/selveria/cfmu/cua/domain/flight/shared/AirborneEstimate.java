/*
 * Holds a two-way union of flight estimates, either an FNMEstimate or an MFSEstimate, with a
 * discriminant naming which one is set. After either setter exactly one member is non-null and the
 * discriminant points at it, and each getter refuses to read the inactive side. Equality, copying,
 * validation and delta branch on the discriminant and pass the active member to a per-choice
 * ChoiceEngine in the nested Engine singleton; those engine fields are assigned only in
 * Engine.initialise, so it must have run before those branches execute. Validation and delta
 * contexts record each visited object or pair and reuse the stored result.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.IllegalUnionAccessException;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.ModelUnion;
import selveria.cfmu.common.em.engine.ChoiceEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ChoiceDelta;
import selveria.cfmu.common.iem.delta.EnumTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.delta.UnionTypeDelta;
import selveria.cfmu.common.iem.validation.ChoiceValidationError;
import selveria.cfmu.common.iem.validation.UnionTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class AirborneEstimate
    implements ModelUnion
{
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "_flight_shared_AirborneEstimate";
    
    public String typeId() { return TYPE_ID; }
    
    public Object deltaId() {
        return this;
    }
    
    public String typeId(Class<?> invoker) {
        return typeId();
    }
    
    /**
     * Container for the choice of union field
     */
    private AirborneEstimateChoice _discriminant;
    /**
     * Null until a setter runs; a fresh instance, including one from Engine.create, has no choice
     * selected.
     */
    public AirborneEstimateChoice getDiscriminant()
    {
        return _discriminant;
    }
    
    private FNMEstimate _FNM_AIRBORNE;
    public   void setFNM_AIRBORNE(FNMEstimate value)
    {
        // Rejecting null keeps a selected choice backed by a non-null member, at least for values
        // placed through the setters.
        if (value == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        
        // The other slot is cleared afterwards so it does not keep an old MFS value, which
        // deepCopyChoice would otherwise copy along.
        _discriminant = AirborneEstimateChoice.FNM_AIRBORNE;
        _FNM_AIRBORNE = value;
    
        // Reset the other member
        _MFS_AIRBORNE = null;
    }
    public FNMEstimate getFNM_AIRBORNE()
    {
        // Throws when MFS_AIRBORNE is active and also when no choice is set, since a null
        // discriminant differs from FNM_AIRBORNE too.
        if (_discriminant != AirborneEstimateChoice.FNM_AIRBORNE) {
            throw new IllegalUnionAccessException(AirborneEstimateChoice.FNM_AIRBORNE,  _discriminant);
        }
    
        return _FNM_AIRBORNE;
    }
    
    private MFSEstimate _MFS_AIRBORNE;
    public   void setMFS_AIRBORNE(MFSEstimate value)
    {
        if (value == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        
        // Mirrors setFNM_AIRBORNE: the FNM slot is cleared so only the MFS value remains.
        _discriminant = AirborneEstimateChoice.MFS_AIRBORNE;
        _MFS_AIRBORNE = value;
    
        // Reset the other member
        _FNM_AIRBORNE = null;
    }
    public MFSEstimate getMFS_AIRBORNE()
    {
        // Throws for a null discriminant as well as for FNM_AIRBORNE.
        if (_discriminant != AirborneEstimateChoice.MFS_AIRBORNE) {
            throw new IllegalUnionAccessException(AirborneEstimateChoice.MFS_AIRBORNE,  _discriminant);
        }
    
        return _MFS_AIRBORNE;
    }
    
    /* Equals and Hashcode */
    public int hashCode()
    {
        // Only the active member contributes: with FNM_AIRBORNE set and a member hash of 7 the
        // result is 31 * 0 + 7 = 7, and a union with no choice hashes to 0. Since deepEquals also
        // compares only the active member, equal unions hash alike provided the members' own
        // hashCode agrees with their deep equality.
        int result = 0;
        
        if (_discriminant != null)
        {
            switch (_discriminant) {
            
                case FNM_AIRBORNE:
                
                    result = 31 * result + ( _FNM_AIRBORNE != null ? _FNM_AIRBORNE.hashCode() : 0 );
                    break;
                case MFS_AIRBORNE:
                
                    result = 31 * result + ( _MFS_AIRBORNE != null ? _MFS_AIRBORNE.hashCode() : 0 );
                    break;
            }
        }
        
        return result;
    }
    
    public final boolean equals(Object other)
    {
        boolean result = false;
        // Null and any object that is not a ComplexModelObject are unequal; the rest go to
        // deepEquals with a fresh IEM equality context.
        if (other instanceof ComplexModelObject)
        {
            result = deepEquals((ComplexModelObject) other, new EqualsContext(ExchangeModelType.IEM));
        }
        
        return result;
    }
    
    /* Validation */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    public final UnionTypeValidationError validate(String path)
    {
        return validate(path, CURRENT_VERSION);
    }
    
    /**
     * Builds a fresh context rooted at path with the default validation context.
     */
    public final UnionTypeValidationError validate(String path, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, path), version);
    }
    
    /**
     * Keeps the caller's context, so visited state is shared with the rest of that validation
     * pass.
     */
    public UnionTypeValidationError validate(ValidateContext context) { return validate(context, CURRENT_VERSION); }
    
    public final UnionTypeDelta delta(ModelObject obj) {
        // A fresh IEM context per call means no visited pairs carry over from earlier deltas.
        return delta(obj, new DeltaContext(ExchangeModelType.IEM));
    }

    public AirborneEstimate copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject that, EqualsContext context)
    {
        // Identity short-circuits; otherwise the other object must be an AirborneEstimate with the
        // same discriminant, and any other type stays unequal.
        boolean result = (this == that);
        
        if (!result && that instanceof AirborneEstimate) 
        {
            AirborneEstimate other = (AirborneEstimate) that;
            
            if (_discriminant == other._discriminant)
            {
                if (_discriminant == null)
                {
                    // Two unions with no choice set are equal without consulting any member.
                    result = true;
                }
                else
                {
                    switch (_discriminant)
                    {
                        case FNM_AIRBORNE:
                            // Only the active member is compared, through its ChoiceEngine and the
                            // caller's context; the inactive slot is ignored.
                            result = Engine.instance._FNM_AIRBORNE.deepEquals(_FNM_AIRBORNE, other._FNM_AIRBORNE, context);
                     
                            break;
                        case MFS_AIRBORNE:
                            result = Engine.instance._MFS_AIRBORNE.deepEquals(_MFS_AIRBORNE, other._MFS_AIRBORNE, context);
                     
                            break;
                        default:
                            result = true;
                            break;
                    }
                }
            }
            else {
                result = false;
            }
        }
        
        return result;
    }
    
    public UnionTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        UnionTypeValidationError result = null;
    
        // Keyed by this object alone, so a union reached twice in one pass, for instance under two
        // parents, returns the error recorded first; marking it visited before validating means a
        // re-entrant visit reads the stored detail, which may be null, rather than validating
        // again.
        if (context.wasVisited(this))
        {
            result = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            result = validateUnion(context, version);
            context.setVisitedDetails(this, result);
        }
    
        return result;
    }
    
    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version)
    {
        UnionTypeValidationError error = null;
    
        /* Report an error if this type isn't supported in this version */
        if (!isSupportedBy(version))
        {
            // Because isSupportedBy below returns true for every version, error stays null here.
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
    
        ChoiceValidationError choiceValidationError = validateChoice(context, version);
    
         /* Add these errors into the union errors */
        String[] emElementErrorsStr = null;
        // The version error, the choice error and a flag set when no choice is selected are
        // combined by UnionTypeEngine.add under this type id; the element-errors array passed is
        // null.
        return UnionTypeEngine.add(typeId(), error, choiceValidationError, (_discriminant == null), emElementErrorsStr);
    }
    
    private ChoiceValidationError validateChoice(ValidateContext context,  NMVersion version)
    {
        ChoiceValidationError result = null;
        
        // With no discriminant there is no member to check and the result stays null; the missing
        // choice reaches UnionTypeEngine.add as the flag instead.
        if (_discriminant != null)
        {
            // The discriminant's version support is checked first, and a failure names the choice
            // without validating its value.
            if (!_discriminant.isSupportedBy(version)) 
            {
                result = new ChoiceValidationError();
                result.setDiscriminant(_discriminant.name());
                result.setUnsupportedVersion(version.format(3));
            }
            else
            {
                switch (_discriminant)
                {
                    case FNM_AIRBORNE:
                        result = Engine.instance._FNM_AIRBORNE.validate(_FNM_AIRBORNE, context, version);
                        break;
                    case MFS_AIRBORNE:
                        result = Engine.instance._MFS_AIRBORNE.validate(_MFS_AIRBORNE, context, version);
                        break;
                }
            }
        }
        
        return result;
    }
    
    public AirborneEstimate deepCopy(CopyContext context)
    {
        // The discriminant is an enum constant and is shared directly; only the members pass
        // through the copy engines.
        AirborneEstimate result = new AirborneEstimate();
        
        result._discriminant = _discriminant;
        
        deepCopyChoice(result, context);
        
        return result;
    }
    
    private void deepCopyChoice(AirborneEstimate target, CopyContext context)
    {
        // Both slots go to their copy engines whatever the discriminant; the setters leave the
        // inactive one null.
        target._FNM_AIRBORNE = (FNMEstimate) Engine.instance._FNM_AIRBORNE.deepCopy(_FNM_AIRBORNE, context);
        target._MFS_AIRBORNE = (MFSEstimate) Engine.instance._MFS_AIRBORNE.deepCopy(_MFS_AIRBORNE, context);
    }
    
    /* Delta base */
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
        UnionTypeDelta delta = null;
        
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // The pair is marked visited before any nested delta is computed, so reaching it again
        // within this context reads back the stored detail instead of comparing again.
        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            
            /* Check we aren't being deleted/added first */
            if (o == null) {
                // This side exists and the other does not, recorded as null going from false to
                // true.
                delta = new UnionTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // A different model type ends the comparison here; members are not compared.
                delta = new UnionTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                /* Not being deleted, so compare members */
                AirborneEstimate that = (AirborneEstimate) o;
                
                // When the discriminants differ only that change is reported: FNM_AIRBORNE against
                // MFS_AIRBORNE yields a delta holding just the discriminant delta, with no member
                // comparison.
                EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(this.getDiscriminant(), that.getDiscriminant(), context);
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta);
                }
                else {
                    ChoiceDelta choiceDelta = deltaChoice(that, context);
                    if (choiceDelta != null)
                    {
                        delta = new UnionTypeDelta();
                        // Only this branch sets the type id on the delta, alongside the member
                        // change.
                        delta.setTypeId(typeId());
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            
            if (delta != null)
            {
                // Unlike the enum deltas, a null result is not stored, so no detail is recorded
                // for a pair without differences.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    private ChoiceDelta deltaChoice(AirborneEstimate that, DeltaContext context)
    {
        ChoiceDelta delta = null;
        
        // Reached only with equal discriminants; when both are null there is no member to compare
        // and the result is null.
        if (_discriminant != null)
        {
            switch (_discriminant)
            {
                case FNM_AIRBORNE:
                
                    delta = Engine.instance._FNM_AIRBORNE.delta(_FNM_AIRBORNE, that._FNM_AIRBORNE, context);
                    break;
                case MFS_AIRBORNE:
                
                    delta = Engine.instance._MFS_AIRBORNE.delta(_MFS_AIRBORNE, that._MFS_AIRBORNE, context);
                    break;
            }
        }
        
        return delta;
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        boolean valid = true;
        
        return valid;
    }
    
    public static final class Engine
        extends UnionEngine
    {
        public static final Engine instance = new Engine(AirborneEstimate.class);
        
        protected Engine(Class<?> type)
        {
            super((Class) type);
        }
        
        /**
         * Public fields read directly by the union's equality, validation, copy and delta code;
         * they stay null until initialise runs.
         */
        public EnumTypeEngine _discriminant;
        public ChoiceEngine<AirborneEstimateChoice> _FNM_AIRBORNE;
        public ChoiceEngine<AirborneEstimateChoice> _MFS_AIRBORNE;
        
        protected void initialise()
        {
            // One empty set is shared by both choice engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            _discriminant = new EnumTypeEngine(AirborneEstimateChoice.Engine.instance);
            
            // Each choice defaults to its member class's engine, and its map of context-specific
            // engines is left empty.
            TypeEngine _FNM_AIRBORNEDefaultEngine = new ClassTypeEngine(FNMEstimate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _FNM_AIRBORNEContextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _FNM_AIRBORNE =  new ChoiceEngine<AirborneEstimateChoice>(AirborneEstimateChoice.FNM_AIRBORNE,  _FNM_AIRBORNEDefaultEngine,  _FNM_AIRBORNEContextEngines,  affectingContexts);
            TypeEngine _MFS_AIRBORNEDefaultEngine = new ClassTypeEngine(MFSEstimate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _MFS_AIRBORNEContextEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            _MFS_AIRBORNE =  new ChoiceEngine<AirborneEstimateChoice>(AirborneEstimateChoice.MFS_AIRBORNE,  _MFS_AIRBORNEDefaultEngine,  _MFS_AIRBORNEContextEngines,  affectingContexts);
        }
        
        public AirborneEstimate create()
        {
            return new AirborneEstimate();
        }
    }
}
