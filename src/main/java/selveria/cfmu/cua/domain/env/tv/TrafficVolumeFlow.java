/*
 * Pairs a flow header (EnvObjectHeader) with a FlowRole and implements deep equality, copying,
 * validation and delta computation for the pair directly on ModelClass, with no model superclass
 * to delegate to. Convenience overloads build default IEM contexts and a fixed default version
 * before they reach the full validate and delta methods. Every per-attribute step goes through the
 * shared Engine.instance, whose _flowId and _flowRole attribute engines are assigned only in
 * initialise, so initialise must run before these methods are used. Validation and delta record
 * visited objects or pairs in their context, so repeated or cyclic references reuse the stored
 * result instead of being processed again.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Traffic Volume Flow
 */

public class TrafficVolumeFlow implements ModelClass {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_tv_TrafficVolumeFlow";
  /**
   * Header of the flow, handled as a nested class-typed value by its attribute engine.
   */
  private EnvObjectHeader _flowId; 
  /**
   * Role of the flow, handled as an enum value by its attribute engine.
   */
  private FlowRole _flowRole; 
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * The invoker is ignored because there is no superclass in this model to defer to, so every
   * caller gets TYPE_ID.
   */
  public String typeId(final Class<?> invokerClass) {
    return typeId();
  }
  
  public void setFlowId( final EnvObjectHeader value ) {
    _flowId = value;
  }
 
  public EnvObjectHeader getFlowId() {
    return _flowId;
  }
  
  public void setFlowRole( final FlowRole value ) {
    _flowRole = value;
  }
 
  public FlowRole getFlowRole() {
    return _flowRole;
  }
  
  /**
   * Always 0 whatever the fields hold, so objects that are equal under deepEquals always share a
   * hash, while every instance falls into the same bucket of a hash-based collection.
   */
  public int hashCode() {
    int code = 0;
  
    return code;
  }
  
  /**
   * Final, so subclasses cannot change it; deep equality is checked in a fresh IEM context, and
   * anything that is not a ComplexModelObject, including null, is unequal.
   */
  public final boolean equals(Object o) {
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }	    
  }
  
  /**
   * Default version built from the numbers 24, 0, 0, used by the overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
  
  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }
  
  /**
   * Builds an IEM context for the DEFAULT validation context and the given role; this
   * ValidationContext is the imported iem.validation type.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version) { 
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), version);
  }
  
  /**
   * Keeps the caller's context but supplies the default version.
   */
  public ClassTypeValidationError validate(final ValidateContext context) { 
    return validate(context, CURRENT_VERSION); 
  }
  
  public final ClassTypeDelta delta( final ModelObject o) { 
    // Each call gets a fresh IEM delta context, so visited pairs from earlier calls are not
    // reused.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }
  
  public TrafficVolumeFlow copy() { 
    return (TrafficVolumeFlow)( deepCopy( new CopyContext( ExchangeModelType.IEM ) ) );
  }
  
  public boolean deepEquals( final ComplexModelObject o, final EqualsContext context ) {
    boolean equals =  ( this == o );
    // Unlike TrafficVolume there is no superclass check; both attributes must match, and the &&
    // means the role is compared only when the headers are equal.
    if ( !equals && o instanceof TrafficVolumeFlow ) {
      TrafficVolumeFlow that = (TrafficVolumeFlow)o;
      equals = TrafficVolumeFlow.Engine.instance._flowId.deepEquals( this._flowId, that._flowId, context ) && 
               TrafficVolumeFlow.Engine.instance._flowRole.deepEquals( this._flowRole, that._flowRole, context );
    }
    return equals;
  }
  
  public ClassTypeValidationError validate( final ValidateContext context, final NMVersion version ) {
     ClassTypeValidationError error = null;
     // An object already seen in this context returns its stored result instead of being validated
     // again.
     if ( context.wasVisited( this ) ) { 
       error = (ClassTypeValidationError)context.getVisitedDetails( this ); 
     } else {
       // Marking the object visited before validating stops a reference back to it from recursing
       // into it during its own validation.
       context.setVisited( this );
       error = validateClass( context, version );
       context.setVisitedDetails( this, error );
     }
     return error;     
  }
  
  protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version ) {
    ClassTypeValidationError error = null;
    // An unsupported version produces an error carrying version.format(3); the attribute errors
    // are still collected afterwards and merged into the same result.
    if ( !isSupportedBy( version ) ) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( version.format( 3 ) );
    }
    List<AttributeValidationError> 
               attributeValidationErrorList = validateAttributes( context, version );
    String[]   emElementErrorsStr      =  null;
    Map<String, List<ValidationError>> 
               validationErrorsStr     = null;
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }
  
  private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {
    List<AttributeValidationError> errors = null;

    // Errors accumulate in declaration order, header first and then role, starting from a null
    // list.
    errors = AttributeEngine.add( errors, Engine.instance._flowId.validate( this._flowId, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._flowRole.validate( this._flowRole, context, version ) );
    return errors;
  }
  
  public TrafficVolumeFlow deepCopy( final CopyContext context ) {
    TrafficVolumeFlow copy = new TrafficVolumeFlow();
    deepCopyAttributes( copy, context );
    return copy;
  }
  
  protected void deepCopyAttributes( final TrafficVolumeFlow copy, final CopyContext context ) {
        
    // Both attributes are copied through their attribute engines into the fresh instance that
    // deepCopy built.
    copy._flowId = (EnvObjectHeader)Engine.instance._flowId.deepCopy( this._flowId, context );
 
    copy._flowRole = (FlowRole)Engine.instance._flowRole.deepCopy( this._flowRole, context );

  }
  
  public ClassTypeDelta delta( final ModelObject o, final DeltaContext context ) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if ( context.wasVisited( identityPair ) ) {
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    } else {
      context.setVisited( identityPair );
      // A null right side records a null delta with left false and right true.
      if ( o == null ) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } else if ( !typeId().equals( o.typeId() ) ) {
        delta = new ClassTypeDelta(); 
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( this.typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      } else { 
        List<AttributeDelta> attributeDeltaList = 
          deltaAttributes( (TrafficVolumeFlow)o, context );
        // A null list means neither attribute differed, so null is returned and nothing is stored
        // for the pair.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( this.typeId() );
          AttributeDelta[] attributeDeltas = 
            new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only non-null deltas are stored, so a pair without differences stays visited but has no
      // stored details.
      if ( delta != null ) {
        context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes( final TrafficVolumeFlow that, final DeltaContext context ) {
    // Starts from null because there is no inherited attribute list to extend.
    List<AttributeDelta> deltas = null;
    
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    // With no policy for TYPE_ID, both attributes are compared with their defaults; with a policy,
    // each is compared only when listed, using its own algorithm, so a policy naming only flowRole
    // leaves header differences unreported.
    if ( classPolicy == null ) { 
      deltas = AttributeEngine.add( deltas, Engine.instance._flowId.delta( this._flowId, that._flowId, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._flowRole.delta( this._flowRole, that._flowRole, context ) );
    } else { 
      if ( classPolicy.containsAttribute( Attributes.flowId ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.flowId );
        deltas = AttributeEngine.add( deltas, Engine.instance._flowId.delta( this._flowId, that._flowId, algorithm, context ) );
      } 
      if ( classPolicy.containsAttribute( Attributes.flowRole ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.flowRole );
        deltas = AttributeEngine.add( deltas, Engine.instance._flowRole.delta( this._flowRole, that._flowRole, algorithm, context ) );
      } 
    }
    
    return deltas;
  }
  
  // Enumerations and sub-classes
  public static enum Attributes implements Versioned {
    flowId, 
    flowRole;
    
    /**
     * Both attributes report themselves as supported by every version.
     */
    public boolean isSupportedBy( final NMVersion version ) {
      return true;
    }
  }
  
  public boolean isSupportedBy( final NMVersion version ) {
    return true;
  }

  public static class Engine extends ClassEngine { 
    /**
     * Single shared engine for the class, built as neither abstract nor final.
     */
    public static final Engine instance = new Engine( TrafficVolumeFlow.class, false, false );
    
    public AttributeEngine<TrafficVolumeFlow.Attributes> _flowId;
    public AttributeEngine<TrafficVolumeFlow.Attributes> _flowRole;
    
    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
      super( (Class)type, isAbstract, isFinal );
    }
    
    protected void initialise() {
      super.initialise();
      // These are fully qualified because the imported ValidationContext is the iem.validation
      // type used by validate, a different class from the engine's.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      TypeEngine defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      
       affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
       // The header is handled through the EnvObjectHeader class engine.
       defaultEngine = new ClassTypeEngine( EnvObjectHeader.Engine.instance );
       contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
       contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
       // The affectingContexts set is created once and shared by both attribute engines, while
       // each attribute gets its own fresh, empty contextual maps.
       _flowId = new AttributeEngine<TrafficVolumeFlow.Attributes>( TrafficVolumeFlow.Attributes.flowId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );    
       // The role is handled by an enum engine over FlowRole values.
       defaultEngine = new EnumTypeEngine( FlowRole.Engine.instance );
       contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
       contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
       _flowRole = new AttributeEngine<TrafficVolumeFlow.Attributes>( TrafficVolumeFlow.Attributes.flowRole, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
    }
    
    public TrafficVolumeFlow create() { 
      return new TrafficVolumeFlow();    
    } 
  }
}
