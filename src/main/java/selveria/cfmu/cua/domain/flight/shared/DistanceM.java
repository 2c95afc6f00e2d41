/*
 * Holds one optional integer distance value as a model object that the em engine can compare,
 * validate, copy and diff. The value is an int paired with a null flag. The flag starts true,
 * setValue clears it, and getValue throws until a value has been set. The nested Engine singleton
 * builds one AttributeEngine for the value. deepEquals, validateAttributes and deltaAttributes
 * hand the per-value work to it, passing the flag along with the int. Validation and delta store
 * their results in the context passed in, so a repeated visit of the same object or pair reuses
 * the stored answer.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

public class DistanceM implements ModelClass
{ 
  /*-----------------------------------------------------------*/
  /* Static data                                              */
  /*-----------------------------------------------------------*/
  

  private static final long serialVersionUID = 1L;
  

  /**
   * Returned by typeId, compared with the other object's typeId in delta, and used as the key for
   * looking up a ClassDeltaPolicy in deltaAttributes.
   */
  public static final String TYPE_ID = "_flight_shared_DistanceM";


  public String typeId() {
    return DistanceM.TYPE_ID;
  }


  /**
   * The delta identity is the object itself, not its value.
   */
  public Object deltaId() {
    return this;
  }


  /**
   * The invoking class is ignored, so every caller gets TYPE_ID.
   */
  public String typeId( Class<?> invokerClass )
  {
    return typeId();
  }


  /*-----------------------------------------------------------*/
  /* Local fields                                              */
  /*-----------------------------------------------------------*/
	
  /** 
    Value (SI version)
   */ 
  private int _value;
  /**
   * True means no value is held and _value carries no meaning. It starts true, so a new instance
   * reads as unset until setValue is called.
   */
  private boolean _valueNull = true;


  /*-----------------------------------------------------------*/
  /* Constructors                                              */
  /*-----------------------------------------------------------*/ 
  public DistanceM() {
  }

  /*-----------------------------------------------------------*/
  /* Local field accessors and modifiers                       */ 
  /*-----------------------------------------------------------*/
  
  /** 
    Value (SI version)
    @param value 
   */
  public void setValue( int value )
  {
    this._value = value;
    // Clearing the flag is what makes getValue and the engine calls treat _value as present.
    // Setting 0 still counts as a value.
    _valueNull = false;
  }

   public int getValue() {
    // Stops the default 0 from being returned for an unset value. A fresh instance, or one after
    // setValueNull, throws instead.
    if ( _valueNull ) {
      throw new UndefinedPrimitiveFieldException( "value" );
    }

    return _value;
  }

   public void setValueNull() {
    // Only the flag changes. The old int stays in _value, but getValue refuses it and
    // deltaAttributes maps it to null.
    _valueNull = true;
  }

   public boolean isValueNull() {
    return _valueNull;
  }

  /*-----------------------------------------------------------*/
  /* Methods                                                   */
  /*-----------------------------------------------------------*/

  /**
   * Returns a hash code value for the object. This method is
   * supported for the benefit of hashtables such as those provided
   * by <code>java.util.Hashtable</code>.
   **/
  public int hashCode()
  { 
    // Every instance hashes to 0, so hashCode agrees with equals for any two objects the engine
    // judges equal, whatever their values.
    int code = 0; 
    
    return code;
  }

  /**
   * Overriding equals method to trigger the deep equality algorithm as default.
   *
   * <b>Only deep equals are allowed.</b>
   *
   **/
  @Override
  public final boolean equals( Object o ) {
    // Anything that is not a ComplexModelObject, null included, is unequal. Other objects go
    // through deepEquals with a fresh IEM equals context.
    if (o instanceof ComplexModelObject) {
      return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
    }
    return false;
  }

  /**
   * Names the single attribute so that engines and delta policies can refer to it. isSupportedBy
   * returns true for every version.
   */
  public enum Attributes implements Versioned {
    value;

    @Override
    public boolean isSupportedBy( NMVersion version ) {
      return true;
    }
  }

  /**
   * Holds the attribute engine shared by all instances through the static instance. deepEquals,
   * validateAttributes and deltaAttributes reach _value through Engine.instance.
   */
  public static class Engine extends ClassEngine {

    // Instance of the engine
    public final static Engine instance = new Engine( DistanceM.class, false, false );

    // engines for local fields held at attribute level
    public AttributeEngine<Attributes> _value;

     protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
      super( (Class) type, isAbstract, isFinal );
    }

    @Override
    protected void initialise() {
      // Superclass setup runs before the value engine is built.
      super.initialise();

      // Left empty and passed to the attribute engine as is.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
              new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // key to use for TypeEngines if none specific are defined for particular contexts
      final TypeEngine defaultEngine;

      // engines for specific ValidationContexts
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

      // optionality of attribute within specific ValidationContexts
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;


      // _value
      {
        defaultEngine =
                                    new IntTypeEngine(null, null, false, false);

        // Both maps stay empty, so no context-specific engine or presence rule is registered for
        // value. Only defaultEngine is supplied.
        contextualEngines = new HashMap();
        contextualOptionality = new HashMap();
        _value =
          new AttributeEngine<Attributes>(
      Attributes.value,
      false,
      defaultEngine,
      contextualEngines,
      contextualOptionality,
      affectingContexts);
      }


    }

    @Override
    public DistanceM create() {
      // Factory the engine uses to obtain a fresh, unset instance.
      return new DistanceM();
    }

  }

  /*-------------------------------------------------*/
  /* Methods implemented for equals                  */
  /*-------------------------------------------------*/
  public boolean deepEquals( ComplexModelObject o, EqualsContext ctx ) {
    // The same reference short-circuits to true, even when the value is unset.
    boolean rc = (this == o);
    if ( !rc ) {
      // Objects of another class stay unequal. For two DistanceM objects, the engine receives both
      // ints together with their null flags, so a case such as unset against 5 is decided by the
      // engine rather than by comparing raw ints.
      if ( o instanceof DistanceM ) {
        DistanceM other = (DistanceM) o;
        rc = Engine.instance._value.deepEquals( _value,  _valueNull,
                     other._value , other._valueNull, ctx);
      }
    }
    return rc;
  }

  
  /*-----------------------------------------------------------------------*/
  /* Methods implemented for validation //---------------------------------*/
  
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );


  public final ClassTypeValidationError validate( String role ) {
    // Defaults the version to CURRENT_VERSION.
    return validate( role, CURRENT_VERSION );
  }

  public final ClassTypeValidationError validate( String role, NMVersion version ) {
    // Builds an IEM context with the default validation context and the caller's role.
    return validate( new ValidateContext( ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role ), version );
  }

  public ClassTypeValidationError validate( ValidateContext context ) {
    return validate( context, CURRENT_VERSION );
  }

  public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
    ClassTypeValidationError classError = null;
    // When the context already holds this object, the stored error is returned, so an object
    // reached more than once in one run is checked only once.
    if( context.wasVisited( this ) ) {
      classError = (ClassTypeValidationError)context.getVisitedDetails( this );
    }
    else {
      // Marked visited before validateClass runs, so anything that leads back to this object finds
      // it already visited.
      context.setVisited( this );
      classError = validateClass( context, version );
      context.setVisitedDetails( this, classError );
    }
    return classError;
  }

  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {

    ClassTypeValidationError classError = null;

    // isSupportedBy returns true for every version, so classError stays null and only attribute
    // errors can reach the result.
    if( !isSupportedBy( version ) ) {
      classError = new ClassTypeValidationError();
      classError.setUnsupportedVersion( version.format( 3 ) );
    }

    List<AttributeValidationError> attrErrors = validateAttributes( context, version );
    // No element or value errors are produced here. Only the type id, the optional class error and
    // the attribute errors feed ClassTypeEngine.add.
    String[] emElementErrors = null;
    java.util.Map< String, List< ValidationError> > valErrors = null;
    return ClassTypeEngine.add( this.typeId(), classError, attrErrors, emElementErrors, valErrors );
  }

  private List<AttributeValidationError> validateAttributes( final ValidateContext context, final NMVersion version ) {

    // Starts null. AttributeEngine.add then receives it together with the engine's result for the
    // value, which was given the null flag as well.
    List< AttributeValidationError > attrErrors = null;

    // _value
    attrErrors = AttributeEngine.add( attrErrors, Engine.instance._value.validate( _value, _valueNull , context, version ) );

    return attrErrors;
  }

  public boolean isSupportedBy( NMVersion version ) {
    return true;
  }


  /*-----------------------------------------------------------*/
  /* Methods implemented for copying                 */
  /*-----------------------------------------------------------*/

  @Override
  public DistanceM copy(){
    // Copies using a fresh IEM copy context.
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public DistanceM deepCopy(CopyContext context)
  {
    // The new instance starts unset, and deepCopyAttributes overwrites both fields.
    DistanceM copy = new DistanceM();
    deepCopyAttributes( copy, context);
    return copy;
  }

  protected void deepCopyAttributes(DistanceM copy, CopyContext context){
    // The int and its flag are copied together, so an unset source gives an unset copy even if its
    // stale int is nonzero.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  /*-----------------------------------------------------------*/
  /* Methods implemented for delta                 */
  /*-----------------------------------------------------------*/

  public final ClassTypeDelta delta( ModelObject right ) {
    // Uses a fresh IEM delta context.
    return delta( right, new DeltaContext( ExchangeModelType.IEM ) );
  }

  @Override
  public ClassTypeDelta delta( ModelObject right, DeltaContext context ){

    ClassTypeDelta typeDelta = null;
	// The left and right pair is the key under which the result is cached in the context.
	final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, right );
    // A delta already computed for this pair is returned without being recomputed.
    if( context.wasVisited( identityPair ) ) {
      typeDelta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    }
    else {
      context.setVisited( identityPair );
	  // When the right side is missing, the delta records only a null change, left FALSE and right
	  // TRUE, with no attribute deltas.
	  if( right == null ) {
		typeDelta = new ClassTypeDelta();
		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
		nullDelta.setLeft( Boolean.FALSE );
		nullDelta.setRight( Boolean.TRUE );
		typeDelta.setNullDelta( nullDelta );
	  }
	  else  if (!typeId().equals(right.typeId()))
      {
        // When the type ids differ, only the change of type id is recorded, with TYPE_ID on the
        // left and the right object's id on the right. Values are not compared.
        typeDelta = new ClassTypeDelta();
        StringTypeDelta classDelta = new StringTypeDelta();
        classDelta.setLeft(typeId());
        classDelta.setRight(right.typeId());
        typeDelta.setTypeIdDelta(classDelta);
      } else {
        // Equal type ids mean the cast to DistanceM is expected to hold. A null list means no
        // attribute differed, which leaves typeDelta null.
        List<AttributeDelta> attributeDeltas = deltaAttributes( (DistanceM) right, context );
        if( attributeDeltas != null ) {
          typeDelta = new ClassTypeDelta();
          typeDelta.setTypeId( typeId() );
          // The array is sized exactly to the list before toArray fills it.
          AttributeDelta[] attrDeltas = new AttributeDelta[attributeDeltas.size()];
          attributeDeltas.toArray( attrDeltas );
          typeDelta.setAttributeDeltas( attrDeltas );
        }
      }
      // Only non-null deltas are stored as visit details. An equal pair stores nothing.
      if( typeDelta != null ) {
        context.setVisitedDetails( identityPair, typeDelta );
      }
    }
    // Null means no difference was found.
    return typeDelta;
  }

  protected List<AttributeDelta> deltaAttributes( DistanceM right, DeltaContext context ) {
    List< AttributeDelta > attributeDeltas = null;
    // A policy registered under TYPE_ID limits which attributes are compared and chooses the
    // algorithm for each.
    ClassDeltaPolicy policy = (ClassDeltaPolicy)context.getPolicy( DistanceM.TYPE_ID );

    // Without a policy the value is always compared, and an unset side is passed as null. For
    // example, left unset and right 12 is compared as null against 12.
    if( policy == null ) {
      // _value
      attributeDeltas =
        AttributeEngine.add(
          attributeDeltas,
          Engine.instance._value.delta(
                 _valueNull ? null : _value,
                 right._valueNull ? null : right._value,
                 context
          )
        );
    }
    else {
      // _value
      if( policy.containsAttribute( Attributes.value ) ) {
        // With a policy, the value is compared only if the policy contains it, using the policy's
        // algorithm. Otherwise the list stays null and no delta is produced.
        TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm( Attributes.value );
      attributeDeltas =
        AttributeEngine.add(
          attributeDeltas,
          Engine.instance._value.delta(
                 _valueNull ? null : _value,
                 right._valueNull ? null : right._value,
                 algorithm,
                 context
          )
        );
      }
    }
    return attributeDeltas;
  }

}
