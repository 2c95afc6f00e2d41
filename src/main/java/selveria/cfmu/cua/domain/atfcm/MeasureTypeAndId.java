package selveria.cfmu.cua.domain.atfcm;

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

/**
 * The generated model union type.
 */
public final class MeasureTypeAndId implements ModelUnion {
    /**
     * A tagged union: _discriminant names the chosen field, and only that field is ever non-null.
     * Both setters keep this rule, and a new instance has no tag and no value.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * The type identifier for this union.
     */
    public static final String TYPE_ID = "_atfcm_MeasureTypeAndId";
  
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#typeId}.
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#deltaId}.
     */
    public Object deltaId() {
        // The instance itself is the delta identity, so two separate unions with equal content
        // still have different identities.
        return this;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelUnion#typeId}
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }
    
    // STATE
    private MeasureType _discriminant;
    private RegulationTypeAndId _REGULATION_MEASURE;
    private ReroutingTypeAndId _REROUTING_MEASURE;

    /**
     * Gets the tag for this choice.
     * @return The current tag or null, if no tag has been set.
     */
    public MeasureType getDiscriminant() {
        return _discriminant;
    }
    
    /**
     * Sets the choice to be <code>REGULATION_MEASURE</code> with the value supplied.
     * @param _REGULATION_MEASURE a <code>RegulationTypeAndId</code> value. May not be null.
     */
    public void setREGULATION_MEASURE(RegulationTypeAndId _REGULATION_MEASURE) {
        // A set tag always has a non-null value, so a null choice value can only occur while no
        // tag is set.
        if (_REGULATION_MEASURE == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        // Setting the tag and clearing the other field together keeps only one field non-null.
        // deepCopyChoice copies both fields and relies on this.
        this._discriminant = MeasureType.REGULATION_MEASURE;
        this._REGULATION_MEASURE = _REGULATION_MEASURE;
        this._REROUTING_MEASURE = null;
    }
    
    /**
     * Gets the value of this choice.
     * @return The current value.
     * @throws IllegalUnionAccessException if the choice is not currently set to <code>REGULATION_MEASURE</code>.
     */
    public RegulationTypeAndId getREGULATION_MEASURE() {
        // This also throws when no tag is set, because a null discriminant never equals a
        // constant.
        if (_discriminant != MeasureType.REGULATION_MEASURE) {
            throw new IllegalUnionAccessException(MeasureType.REGULATION_MEASURE, _discriminant);
        }
        return _REGULATION_MEASURE;
    }
    
    /**
     * Sets the choice to be <code>REROUTING_MEASURE</code> with the value supplied.
     * @param _REROUTING_MEASURE a <code>ReroutingTypeAndId</code> value. May not be null.
     */
    public void setREROUTING_MEASURE(ReroutingTypeAndId _REROUTING_MEASURE) {
        if (_REROUTING_MEASURE == null) {
            throw new IllegalArgumentException("Cannot set a union choice to null");
        }
        this._discriminant = MeasureType.REROUTING_MEASURE;
        this._REROUTING_MEASURE = _REROUTING_MEASURE;
        this._REGULATION_MEASURE = null;
    }
    
    /**
     * Gets the value of this choice.
     * @return The current value.
     * @throws IllegalUnionAccessException if the choice is not currently set to <code>REROUTING_MEASURE</code>.
     */
    public ReroutingTypeAndId getREROUTING_MEASURE() {
        if (_discriminant != MeasureType.REROUTING_MEASURE) {
            throw new IllegalUnionAccessException(MeasureType.REROUTING_MEASURE, _discriminant);
        }
        return _REROUTING_MEASURE;
    }

    /**
     * Overrides {@link java.lang.Object#hashCode()}.
     */
    @Override
    public int hashCode() {
        // Only the chosen value is hashed, to match deepEquals, which compares only that field. An
        // empty union hashes to 0.
        int code = 0;
		
        if (_discriminant != null) {
            switch (_discriminant) {
                case REGULATION_MEASURE: {
                    code = _REGULATION_MEASURE != null ? _REGULATION_MEASURE.hashCode() : 0;
                }
                break;
                case REROUTING_MEASURE: {
                    code = _REROUTING_MEASURE != null ? _REROUTING_MEASURE.hashCode() : 0;
                }
                break;
                default:
					//no-op
            }
        }
		
        return code;
    }
       
    /**
     * Overrides {@link java.lang.Object#equals(Object)}.
     */ 
    @Override
    public final boolean equals(Object o) {       
        // Any ComplexModelObject is passed on, but deepEquals returns false unless it is a
        // MeasureTypeAndId or this same instance.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, 
                              new EqualsContext(ExchangeModelType.IEM));
        }

        return false;   
    }
    
    /**
     * The current NM release version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(String)}.
     */
    @Override
    public final UnionTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(String, NMVersion)}.
     */
    @Override
    public final UnionTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                ValidationContext.DEFAULT,
                                role), version);
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelUnion#validate(ValidateContext)}.
     */
    @Override
    public UnionTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject)}.
     */
    @Override
    public final UnionTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    } 
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ComplexModelObject#copy}.
     */
    @Override
    public MeasureTypeAndId copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ComplexModelObject#deepEquals}.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // Identity short-cut, which also makes a union equal to itself when it has no tag.
        boolean equals = this == o;

        if (!equals && o instanceof MeasureTypeAndId) {
            MeasureTypeAndId that = (MeasureTypeAndId) o;
            // The tags must match before any value is compared. The field that was not chosen is
            // never looked at.
            if (_discriminant == that._discriminant) {
                if (_discriminant == null) {
                    // both unions have no choice set
                    equals = true;
                }
                else {
                switch(_discriminant) {
                    case REGULATION_MEASURE:  {
                        equals = Engine.instance._REGULATION_MEASURE.
                                         deepEquals(_REGULATION_MEASURE, 
                                                    that._REGULATION_MEASURE, 
                                                    context);
                    }
                    break;
                    case REROUTING_MEASURE:  {
                        equals = Engine.instance._REROUTING_MEASURE.
                                         deepEquals(_REROUTING_MEASURE, 
                                                    that._REROUTING_MEASURE, 
                                                    context);
                    }
                    break;
                    // With the two current constants this branch is not reached. Any tag added
                    // later would count as equal without comparing values.
                    default:
					{
						equals = true;
					}
                }
                }
            }   
        }          

        return equals;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, NMVersion)}.
     */
    @Override
    public UnionTypeValidationError validate(ValidateContext context, NMVersion version) {
            
        UnionTypeValidationError error = null;

        // The union is marked visited before it is validated, so re-entering it through a cycle
        // returns the stored details and does not recurse. Each instance is validated once per
        // context.
        if (context.wasVisited(this)) {
            error = (UnionTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateUnion(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the combination of tag and value, according to the rules of the union.
     * @param context The validate context.
     * @param version The NM version.
     * @return A union type error for this model union and the tag and value constraints of the union.
     */    
    protected UnionTypeValidationError validateUnion(ValidateContext context, NMVersion version) {

        UnionTypeValidationError error = null;
        
        if (!isSupportedBy(version)) {
            error = new UnionTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        ChoiceValidationError choiceValidationError = validateChoice(context, version);

        String[] emElementErrorsStr = null;

        // The missing-tag flag is passed separately from the choice error, because validateChoice
        // returns null both when no tag is set and when the value is valid.
        return (UnionTypeEngine.add(typeId(), error, choiceValidationError, _discriminant == null, emElementErrorsStr));
    }
    
    /**
     * Validates the chosen field and value.
     * @param context The validate context.
     * @param version The NM version.
     * @return A choice validation error if invalid, otherwise null.
     */
    private ChoiceValidationError validateChoice(ValidateContext context, NMVersion version) {

        ChoiceValidationError error = null;
        
        if (_discriminant != null) {
            // An unsupported tag is reported on its own, and its value is then not validated.
            if (!_discriminant.isSupportedBy(version)) {
                error = new ChoiceValidationError();
                error.setDiscriminant(_discriminant.name());
                error.setUnsupportedVersion(version.format(3));
            }
            else {
                switch(_discriminant) {
                    case REGULATION_MEASURE:
                        error = Engine.instance._REGULATION_MEASURE.validate(_REGULATION_MEASURE, context, version);
                        break;
                    case REROUTING_MEASURE:
                        error = Engine.instance._REROUTING_MEASURE.validate(_REROUTING_MEASURE, context, version);
                        break;
                    default:
						//no-op
                }
            }
        }
        
        return error;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelUnion#deepCopy(CopyContext)}
     */
    @Override
    public MeasureTypeAndId deepCopy(CopyContext context) {
        MeasureTypeAndId copy = new MeasureTypeAndId();
        // The tag is copied first. The choice fields follow in deepCopyChoice, where the unchosen
        // field, which is null, is passed through the engine as well.
        copy._discriminant = this._discriminant;
        deepCopyChoice(copy, context);
        return copy;
    }

    /**
     * Performs a deep-copy of the chosen field.
     * @param copy The target copy instance.
     * @param context The copy context.
     */        
    private void deepCopyChoice(MeasureTypeAndId copy, CopyContext context) {
        copy._REGULATION_MEASURE = (RegulationTypeAndId) Engine.instance._REGULATION_MEASURE.deepCopy(this._REGULATION_MEASURE, context);
        copy._REROUTING_MEASURE = (ReroutingTypeAndId) Engine.instance._REROUTING_MEASURE.deepCopy(this._REROUTING_MEASURE, context);
    }
   
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#delta(ModelObject, DeltaContext)}
     */
    @Override
    public UnionTypeDelta delta(ModelObject o, DeltaContext context) {
        UnionTypeDelta delta = null;
        
		// The pair of this and o is the key for cycle detection, so the same two objects are
		// compared only once per context.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
        if (context.wasVisited(identityPair)) {
            delta = (UnionTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // Left false and right true records that this side is present and the other side is
            // null.
            if (o == null) {
                delta = new UnionTypeDelta();
                
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new UnionTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // This cast relies on a matching type id meaning the same class. Another class
                // that returns TYPE_ID would throw ClassCastException here.
                MeasureTypeAndId other = (MeasureTypeAndId) o;

                EnumTypeDelta discriminantDelta = Engine.instance._discriminant.delta(getDiscriminant(), other.getDiscriminant(), context);
                
                // When the tags differ, only the tag difference is reported and the values are not
                // compared. A null discriminant delta means the tags are equal.
                if (discriminantDelta != null) {
                    delta = new UnionTypeDelta();
                    delta.setDiscriminantDelta(discriminantDelta); 
                }
                else
                {
                    ChoiceDelta choiceDelta = deltaChoice(other, context);
                    if (choiceDelta != null) {
                        delta = new UnionTypeDelta();
                        // Only the choice-delta branch sets the type id on the delta.
                        delta.setTypeId(typeId()); 
                        delta.setChoiceDelta(choiceDelta);
                    }
                }
            }
            // Details are stored only when a difference was found.
            if (delta!=null) 
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
        
    }
        
	/**
     * Performs a delta of the chosen field.
     * @param that The other instance.
     * @param context The delta context.
     * @return A non-null delta if there are any choice-related differences, otherwise null.
     */              
    private ChoiceDelta deltaChoice(MeasureTypeAndId that, DeltaContext context) {        
        // deltaChoice is called only when the tags are equal, so both sides use the same field.
        // With no tag set, the result is null.
        ChoiceDelta delta = null;
        
        if (_discriminant != null) {
            switch(_discriminant) {
                case REGULATION_MEASURE:  {
                    delta = Engine.instance._REGULATION_MEASURE.
                                     delta(_REGULATION_MEASURE, 
                                           that._REGULATION_MEASURE,
                                           context);
                }
                break;
                case REROUTING_MEASURE:  {
                    delta = Engine.instance._REROUTING_MEASURE.
                                     delta(_REROUTING_MEASURE, 
                                           that._REROUTING_MEASURE,
                                           context);
                }
                break;
                default:
				{
						//no-op
				}
            }
        }
        
        return delta;
    }
    
    /**
     * Overrides {@link selveria.cfmu.common.em.ModelObject#isSupportedBy}.
     */
    public boolean isSupportedBy(NMVersion version) {
        // Every version is supported, so validateUnion never records an unsupported-version error
        // for the union itself.
        return true;
    }
    
    /**
     * A static engine for the generated complex type.
     */
    public static final class Engine extends UnionEngine {

        /**
         * A static instance of the engine.
         */
        public static final Engine instance = new Engine(MeasureTypeAndId.class);

        /**
         * A reference to the engine for the {@link #_discriminant} field.
         */
        public EnumTypeEngine _discriminant;
        
        /**
         * A reference to the engine for the {@link #_REGULATION_MEASURE} field.
         */
        public ChoiceEngine<MeasureType> _REGULATION_MEASURE;
        
        /**
         * A reference to the engine for the {@link #_REROUTING_MEASURE} field.
         */
        public ChoiceEngine<MeasureType> _REROUTING_MEASURE;
        
        /**
         * Protected constructor.
         * @param type The type.
         */
        protected Engine(Class<?> type) {
            // A raw cast so that the Class value satisfies the super constructor's generic
            // parameter.
            super((Class) type);
        }

        /**
         * Initialises all the engines for the model.
         */
        protected void initialise() {

            // One empty set is shared by both choice engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			_discriminant = new EnumTypeEngine(MeasureType.Engine.instance);
            
			{
				TypeEngine defaultEngine = new ClassTypeEngine(RegulationTypeAndId.Engine.instance); 
				// The map is left empty, so no per-context engine is registered for this choice.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				_REGULATION_MEASURE =
					new ChoiceEngine<MeasureType>(MeasureType.REGULATION_MEASURE, 
												  defaultEngine,
												  contextualEngines,
												  affectingContexts);
			}
            
			{
				TypeEngine defaultEngine = new ClassTypeEngine(ReroutingTypeAndId.Engine.instance); 
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				
				_REROUTING_MEASURE =
					new ChoiceEngine<MeasureType>(MeasureType.REROUTING_MEASURE, 
												  defaultEngine,
												  contextualEngines,
												  affectingContexts);
			}
            
        }
        
        /**
         * Overrides {@link selveria.cfmu.common.em.engine.TypeEngine#create()}
         */               
        @Override
        public MeasureTypeAndId create() {
            // The new union has no tag set.
            return new MeasureTypeAndId();
        }
    }      
}
