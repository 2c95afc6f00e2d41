/*
 * Holds an array of TrafficVolumeState values on top of the inherited EnvObject attributes, and
 * implements deep equality, deep copy, validation and delta computation for it. Each operation
 * first delegates to the superclass for the inherited attributes and then handles _states through
 * the shared Engine.instance._states attribute engine. That engine is only assigned in
 * Engine.initialise, so initialise must run before any of these methods is called. Validation and
 * delta record visited objects, or visited object pairs, in the context they are given, so shared
 * or cyclic references are processed once and later visits reuse what was stored.
 */
package selveria.cfmu.cua.domain.env.tv;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.domain.env.EnvObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Traffic Volume
 */

public class TrafficVolume extends EnvObject {
  private static final long serialVersionUID = 1L;
  public static final String TYPE_ID = "_env_tv_TrafficVolume";
  /**
   * May be null; every per-attribute step hands it to the attribute engine as it is, so null
   * handling is left to that engine.
   */
  private TrafficVolumeState[] _states; 
  
  public String typeId() {
    return TYPE_ID;
  }
  
  public Object deltaId() {
    return this;
  }
  
  /**
   * Answers TYPE_ID when asked on behalf of this class or its direct superclass and defers to
   * EnvObject otherwise; for example an invoker of EnvObject.class yields "_env_tv_TrafficVolume",
   * while any other class gets whatever the superclass reports.
   */
  public String typeId(final Class<?> invokerClass) {
    return (invokerClass == TrafficVolume.class || 
            invokerClass == TrafficVolume.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
  }
  
  public void setStates( final TrafficVolumeState[] value ) {
    _states = value;
  }
 
  public TrafficVolumeState[] getStates() {
    return _states;
  }
  
  /**
   * Returns the inherited hash unchanged; _states does not contribute, so two volumes that differ
   * only in their states hash alike.
   */
  public int hashCode() {
    int code = super.hashCode();
  
    return code;
  }
  
  public TrafficVolume copy() { 
    // Each call uses a fresh IEM copy context, and the cast holds because deepCopy always builds a
    // new TrafficVolume.
    return (TrafficVolume)( deepCopy( new CopyContext( ExchangeModelType.IEM ) ) );
  }
  
  public boolean deepEquals( final ComplexModelObject o, final EqualsContext context ) {
    boolean equals =  ( this == o );
    // After the identity shortcut, the inherited attributes must match and o must be a
    // TrafficVolume before the cast; only then are the state arrays compared by the attribute
    // engine.
    if ( !equals && super.deepEquals( o, context ) && o instanceof TrafficVolume ) {
      TrafficVolume that = (TrafficVolume)o;
      equals = TrafficVolume.Engine.instance._states.deepEquals( this._states, that._states, context );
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
       // Marking the object visited before validating means a reference back to it, met during its
       // own validation, does not recurse into it again.
       context.setVisited( this );
       error = validateClass( context, version );
       context.setVisitedDetails( this, error );
     }
     return error;     
  }
  
  protected ClassTypeValidationError validateClass( final ValidateContext context, final NMVersion version ) {
    ClassTypeValidationError error = super.validateClass( context, version );
    // The inherited error from EnvObject is merged with the errors found for _states; the two null
    // values below add no element-level or keyed errors to the merge.
    List<AttributeValidationError> 
               attributeValidationErrorList = validateAttributes( context, version );
    String[]   emElementErrorsStr      =  null;
    Map<String, List<ValidationError>> 
               validationErrorsStr     = null;
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }
  
  private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {
    List<AttributeValidationError> errors = null;

    // The list starts as null, and AttributeEngine.add folds the states result into it.
    errors = AttributeEngine.add( errors, Engine.instance._states.validate( this._states, context, version ) );
    return errors;
  }
  
  public TrafficVolume deepCopy( final CopyContext context ) {
    TrafficVolume copy = new TrafficVolume();
    deepCopyAttributes( copy, context );
    return copy;
  }
  
  protected void deepCopyAttributes( final TrafficVolume copy, final CopyContext context ) {
    // Inherited attributes are copied first, then the states array goes through the attribute
    // engine into the same new instance.
    super.deepCopyAttributes( copy, context );
        
    copy._states = (TrafficVolumeState[])Engine.instance._states.deepCopy( this._states, context );

  }
  
  /**
   * Gives null when nothing differs; otherwise a ClassTypeDelta that describes a null right side,
   * a type mismatch, or per-attribute differences.
   */
  public ClassTypeDelta delta( final ModelObject o, final DeltaContext context ) {
    ClassTypeDelta delta = null;
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if ( context.wasVisited( identityPair ) ) {
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    } else {
      context.setVisited( identityPair );
      // Comparing against null records a null delta with left false and right true, meaning only
      // the right side is null.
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
          deltaAttributes( (TrafficVolume)o, context );
        // A null list means no attribute differed, so delta stays null.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( this.typeId() );
          AttributeDelta[] attributeDeltas = 
            new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only non-null deltas are stored against the pair; a pair with no difference stays marked
      // visited but has no stored details.
      if ( delta != null ) {
        context.setVisitedDetails( identityPair, delta );
      }
    }
    return delta;
  }
  
  protected List<AttributeDelta> deltaAttributes( final TrafficVolume that, final DeltaContext context ) {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context ); 
    // With no policy registered for TYPE_ID, the states are compared with the default algorithm;
    // with a policy, they are compared only when the policy names that attribute, using the
    // algorithm it supplies, and skipped otherwise.
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    if ( classPolicy == null ) { 
      deltas = AttributeEngine.add( deltas, Engine.instance._states.delta( this._states, that._states, context ) );
    } else { 
      if ( classPolicy.containsAttribute( Attributes.states ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.states );
        deltas = AttributeEngine.add( deltas, Engine.instance._states.delta( this._states, that._states, algorithm, context ) );
      }
    }
    
    return deltas;
  }
  
  // Enumerations and sub-classes
  public static enum Attributes implements Versioned {
    uuid, 
    uid, 
    bid,
    states;
    
    /**
     * Every attribute reports itself as supported by every version.
     */
    public boolean isSupportedBy( final NMVersion version ) {
      return true;
    }
  }
  
  public boolean isSupportedBy( final NMVersion version ) {
    return true;
  }

  public static class Engine extends EnvObject.Engine { 
    /**
     * Single shared engine for the class, built as neither abstract nor final.
     */
    public static final Engine instance = new Engine( TrafficVolume.class, false, false );
    
    public AttributeEngine<TrafficVolume.Attributes> _states;
    
    protected Engine( final Class<?> type, final boolean isAbstract, final boolean isFinal ) {
      super( type, isAbstract, isFinal );
    }
    
    protected void initialise() {
      super.initialise();
      HashSet<ValidationContext> affectingContexts;
      TypeEngine defaultEngine;
      Map<ValidationContext, TypeEngine> contextualEngines;
      Map<ValidationContext, AttributePresence> contextualOptionality;
      
      affectingContexts = new HashSet<ValidationContext>();
      // The states attribute is an array whose elements go through the TrafficVolumeState class
      // engine; the contextual engine and optionality maps are left empty, so only this default
      // engine is registered.
      defaultEngine = new ArrayTypeEngine( null, null, false, false, false, false, new ClassTypeEngine( TrafficVolumeState.Engine.instance ) );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _states = new AttributeEngine<TrafficVolume.Attributes>( TrafficVolume.Attributes.states, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
    }
    
    public TrafficVolume create() { 
      return new TrafficVolume();    
    } 
  }
}
