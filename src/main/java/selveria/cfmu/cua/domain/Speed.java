/*
 * Holds one optional integer speed value as an exchange-model class whose equality, copying,
 * validation and delta computation all go through a shared static Engine. The int field is paired
 * with a null flag, so an unset value is distinct from zero, and reading it while unset throws.
 * Convenience overloads build a fresh IEM context or fall back to CURRENT_VERSION, then delegate
 * to the context-taking methods. Validation and delta record each visited object or object pair in
 * their context, so shared or cyclic references are processed once.
 */
package selveria.cfmu.cua.domain;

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
import java.util.Set;

public class Speed implements ModelClass
{
  private static final long serialVersionUID = 1;

  /**
   * Meaningful only while _valueNull is false; setValueNull leaves the old number here, so code
   * must check the flag rather than this field.
   */
  private int _value;
  /**
   * Starts true, so a new Speed reports no value and getValue throws until setValue is called.
   */
  private boolean _valueNull = true;

  public String typeId()
  {
    return TYPE_ID;
  }

  public Object deltaId()
  {
    return this;
  }

  public String typeId( Class<?> invokerClass )
  {
    return typeId();
  }

  /**
   * Stores the number and clears the flag; setValue(0) makes the value defined as zero, which
   * differs from unset.
   */
  public void setValue( int _value_ )
  {
    _value = _value_;
    _valueNull = false;
  }

  /**
   * Throws while the flag is set, so callers should test isValueNull first.
   */
  public int getValue()
  {
    if (_valueNull)
    {
      throw new UndefinedPrimitiveFieldException( "value" );
    }
    return _value;
  }

  /**
   * Only raises the flag; after setValue(120) then setValueNull(), getValue throws while _value
   * still holds 120.
   */
  public void setValueNull()
  {
    _valueNull = true;
  }

  public boolean isValueNull()
  {
    return _valueNull;
  }

  /**
   * Every instance hashes to 0, so objects that equals finds equal always share a hash even as
   * their mutable fields change.
   */
  public int hashCode()
  {
    int hc = 0;
    return hc;
  }

  /**
   * Only ComplexModelObject arguments can compare equal; each call starts a fresh IEM
   * EqualsContext.
   */
  public final boolean equals( Object o )
  {
    if (o instanceof ComplexModelObject)
    {
      return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ) );
    }
    else
    {
      return false;
    }
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

  public final ClassTypeValidationError validate( String elementName )
  {
    return validate( elementName, CURRENT_VERSION );
  }

  public final ClassTypeValidationError validate( String elementName, NMVersion sourceVersion )
  {
    return validate( new ValidateContext( ExchangeModelType.IEM, ValidationContext.DEFAULT, elementName ), sourceVersion );
  }

  public ClassTypeValidationError validate( ValidateContext context )
  {
    return validate( context, CURRENT_VERSION );
  }

  public final ClassTypeDelta delta( ModelObject mo )
  {
    return delta( mo, new DeltaContext( ExchangeModelType.IEM ) );
  }

  public Speed copy()
  {
    return (Speed) deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  /**
   * Identity short-cuts to true; otherwise only another Speed can match, and the engine gets both
   * the number and the null flag of each side, so an unset value is compared as unset rather than
   * by its stale number.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;

    if ( ! equals && o instanceof Speed)
    {
      Speed that = (Speed) o;
      equals = Engine.instance._value.deepEquals( _value, _valueNull, that._value, that._valueNull, context );
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion sourceVersion)
  {
    ClassTypeValidationError error = null;

    // An object already seen in this context returns its recorded result instead of being
    // validated again.
    if (context.wasVisited( this ))
    {
      // graph structure
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else
    {
      // Marking before validating means a re-entrant visit of this object during validateClass
      // takes the branch above rather than recursing.
      context.setVisited( this );

      error = validateClass( context, sourceVersion );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion sourceVersion)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true for Speed, so error stays null here and only attribute
    // errors feed the result.
    if (!isSupportedBy( sourceVersion ))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion( sourceVersion.format( 3 ) );
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, sourceVersion );
    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion sourceVersion)
  {
    List<AttributeValidationError> errors = null;

    // Passes the null flag with the number so the attribute engine can tell whether value is set.
    errors = AttributeEngine.add( errors, Engine.instance._value.validate( _value, _valueNull, context, sourceVersion ) );

    return errors;
  }

  public Speed deepCopy( CopyContext context )
  {
    Speed copy = new Speed();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes( Speed copy, CopyContext context )
  {
    // The flag must travel with the number, or an unset value would become defined in the copy.
    copy._value = _value;
    copy._valueNull = _valueNull;
  }

  public static final String TYPE_ID = "_Speed";

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The visited key is the pair of both operands, so comparing this object with different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if (context.wasVisited( identityPair ))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null other side yields a delta whose null part has left FALSE and right TRUE.
      if (o == null)
      {
        delta = new ClassTypeDelta();

        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );

        delta.setNullDelta( nullDelta );
      }
      else if (!typeId().equals( o.typeId() ))
      {
        // Differing type ids give a delta holding just the two ids; attributes are not compared.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );

        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes( (Speed) o, context );
        // A null list means no attribute differed, so delta stays null and null is returned.
        if (attributeDeltaList!= null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId( typeId() );

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only non-null deltas are stored as details; the pair is marked visited either way.
      if (delta != null)
      {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(Speed that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // Without a policy for this type, value is compared with the default algorithm; with one, it
    // is compared only if the policy contains it, using the algorithm the policy names.
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    if(classPolicy == null)
    {
      // An unset side is passed as null, so a Speed holding 5 against an unset one gives a delta
      // between 5 and null.
      deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( _valueNull ? null : Integer.valueOf( _value ), that._valueNull ? null : Integer.valueOf( that._value ), context ) );
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.value))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( _valueNull ? null : Integer.valueOf( _value ), that._valueNull ? null : Integer.valueOf( that._value ), algorithm, context ) );
      }
    }

    return deltas;
  }

  public static enum Attributes implements Versioned
  {
    value;
    public boolean isSupportedBy( NMVersion sourceVersion )
    {
      return true;
    }
  }

  public boolean isSupportedBy( NMVersion sourceVersion )
  {
    return true;
  }

  /**
   * Its one static instance holds the attribute engine that Speed reaches through Engine.instance;
   * _value is null until initialise assigns it.
   */
  public static class Engine extends ClassEngine
  {
    public static final Engine instance = new Engine( Speed.class, false, false );

    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super( (Class) type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      {
        // context sensitive validation
        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

        // The contextual maps and affecting set stay empty, so only this default engine is
        // configured for value.
        TypeEngine defaultEngine = new IntTypeEngine( null, null, false, false );
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _value = new AttributeEngine<Attributes>( Attributes.value, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }
    }

    public Speed create()
    {
      return new Speed();
    }
  }
}
