/*
 * Holds a name and a value, both strings, as an exchange-model class whose equality, copying,
 * validation and delta computation go through a shared static Engine. The engine attaches a
 * typedef engine to each attribute, one for names and one for values, and validation delegates per
 * attribute to those. Convenience overloads create a fresh IEM context or use CURRENT_VERSION,
 * then call the context-taking methods, which record visited objects or object pairs so shared or
 * cyclic references are processed once. Deltas consult an optional per-type policy to choose which
 * attributes to compare.
 */
package selveria.cfmu.cua.domain;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemParameter implements ModelClass
{
  private static final long serialVersionUID = 1;

  /**
   * Checked against SystemParameterName_DataTypeEngine during validation; the setter applies no
   * check.
   */
  private String _name;
  /**
   * Checked against SystemParameterValue_DataTypeEngine during validation.
   */
  private String _value;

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
   * Stores the reference as given, null included; limits are applied only when validate runs.
   */
  public void setName( String _name_ )
  {
    _name = _name_;
  }

  public String getName()
  {
    return _name;
  }

  public void setValue( String _value_ )
  {
    _value = _value_;
  }

  public String getValue()
  {
    return _value;
  }

  /**
   * A constant 0 for every instance, so equal parameters hash alike even as their mutable strings
   * change.
   */
  public int hashCode()
  {
    int hc = 0;
    return hc;
  }

  /**
   * Non-ComplexModelObject arguments are never equal; others go to deepEquals with a fresh IEM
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

  /**
   * Source version used by the validate overloads that take none.
   */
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

  public SystemParameter copy()
  {
    return (SystemParameter) deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  /**
   * Identity returns true; otherwise only a SystemParameter can match, and && stops at the first
   * differing attribute, so value is not compared when names differ.
   */
  public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
    boolean equals = this == o;

    if ( ! equals && o instanceof SystemParameter)
    {
      SystemParameter that = (SystemParameter) o;
      equals = Engine.instance._name.deepEquals( _name, that._name, context ) &&
               Engine.instance._value.deepEquals( _value, that._value, context );
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion sourceVersion)
  {
    ClassTypeValidationError error = null;

    // A repeat visit in the same context returns the recorded result rather than validating again.
    if (context.wasVisited( this ))
    {
      // graph structure
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else
    {
      // Marked before validation, so a re-entrant visit during validateClass takes the branch
      // above.
      context.setVisited( this );

      error = validateClass( context, sourceVersion );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion sourceVersion)
  {
    ClassTypeValidationError error = null;

    // isSupportedBy always returns true here, so error stays null and only attribute errors feed
    // the result.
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

    // Each attribute engine validates against its typedef; AttributeEngine.add accumulates results
    // into the list, which starts null.
    errors = AttributeEngine.add( errors, Engine.instance._name.validate( _name, context, sourceVersion ) );
    errors = AttributeEngine.add( errors, Engine.instance._value.validate( _value, context, sourceVersion ) );

    return errors;
  }

  public SystemParameter deepCopy( CopyContext context )
  {
    SystemParameter copy = new SystemParameter();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes( SystemParameter copy, CopyContext context )
  {
    // Unlike a plain assignment, each string is copied through its attribute engine with the
    // shared CopyContext.
    copy._name = (String) Engine.instance._name.deepCopy( _name, context );
    copy._value = (String) Engine.instance._value.deepCopy( _value, context );
  }

  public static final String TYPE_ID = "_SystemParameter";

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // Keyed on both operands, so each pairing is tracked on its own.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if (context.wasVisited( identityPair ))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null other side gives a delta whose null part has left FALSE and right TRUE.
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
        // Different type ids give a delta of the two ids only, without comparing attributes.
        delta = new ClassTypeDelta();

        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );

        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        List<AttributeDelta> attributeDeltaList = deltaAttributes( (SystemParameter) o, context );
        // A null list means name and value both matched, and the method returns null.
        if (attributeDeltaList!= null)
        {
          delta = new ClassTypeDelta();

          delta.setTypeId( typeId() );

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      if (delta != null)
      {
        // Only non-null deltas are recorded; an equal pair is marked visited without details.
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(SystemParameter that, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // With no policy for this type both attributes are compared; with one, each attribute is
    // compared only if the policy contains it, using the algorithm it names, so a policy listing
    // only value skips name entirely.
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    if(classPolicy == null)
    {
      deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( _name, that._name, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( _value, that._value, context ) );
    }
    else
    {
      if (classPolicy.containsAttribute(Attributes.name))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
        deltas = AttributeEngine.add( deltas, Engine.instance._name.delta( _name, that._name, algorithm, context ) );
      }
      if (classPolicy.containsAttribute(Attributes.value))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
        deltas = AttributeEngine.add( deltas, Engine.instance._value.delta( _value, that._value, algorithm, context ) );
      }
    }

    return deltas;
  }

  /**
   * Keys used by delta policies; every constant supports any source version.
   */
  public static enum Attributes implements Versioned
  {
    name, value;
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
   * Its one static instance holds the attribute engines that SystemParameter reaches through
   * Engine.instance; both fields are null until initialise assigns them.
   */
  public static class Engine extends ClassEngine
  {
    public static final Engine instance = new Engine( SystemParameter.class, false, false );

    public AttributeEngine<Attributes> _name;
    public AttributeEngine<Attributes> _value;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      super( (Class) type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      super.initialise();
      // context sensitive validation, shared by all attributes
      Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      {
        // Name validation goes through the name typedef; its contextual maps stay empty.
        TypeEngine defaultEngine = new TypedefTypeEngine( SystemParameterName_DataTypeEngine.instance );
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        _name = new AttributeEngine<Attributes>( Attributes.name, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }
      {
        TypeEngine defaultEngine = new TypedefTypeEngine( SystemParameterValue_DataTypeEngine.instance );
        Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
        // Differs from the _name setup in its typedef and in passing true as the second argument.
        _value = new AttributeEngine<Attributes>( Attributes.value, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts );
      }
    }

    /**
     * Returns a SystemParameter with both strings null.
     */
    public SystemParameter create()
    {
      return new SystemParameter();
    }
  }
}
