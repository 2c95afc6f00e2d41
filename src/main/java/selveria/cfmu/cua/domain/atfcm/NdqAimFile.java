/*
 * Models a query that returns a single airspace information message and declares no fields beyond
 * AbstractNdqAim. Copying, equality, validation and delta comparison each defer to the superclass
 * and add only a check against this class's own type id. Results of validation and delta are
 * cached in the supplied context per object or per object pair, with the visited mark set before
 * the work begins. The nested Engine singleton provides create() for blank instances and keeps the
 * inherited meta-model set-up unchanged.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * An Airspace Information Message (AIM) Query which allows users to return an AIM.
 */
public class NdqAimFile extends AbstractNdqAim
{
  private static final long serialVersionUID = 1L;

  /**
   * Type key returned by typeId(); an object reporting any other key is treated by delta as a
   * different type.
   */
  public static final String TYPE_ID = "_atfcm_NdqAimFile";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId( Class<?> invokerClass )
  {
    // Invoker NdqAimFile.class or AbstractNdqAim.class yields "_atfcm_NdqAimFile"; other invokers
    // are handed to the superclass.
    if( invokerClass == NdqAimFile.class
      || invokerClass == NdqAimFile.class.getSuperclass() )
    {
      return TYPE_ID;
    }
    return super.typeId( invokerClass );
  }

  @Override
  public int hashCode()
  {
    // The hash is the superclass value unchanged, as no fields are added here.
    int code = super.hashCode();
    return code;
  }

  @Override
  public NdqAimFile copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  @Override
  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    boolean equals = this == o;
    // Apart from identity, the superclass comparison must pass and o must be an NdqAimFile;
    // nothing further is compared.
    if( !equals && super.deepEquals( o, context ) && o instanceof NdqAimFile )
    {
      equals = true;
    }

    return equals;
  }

  @Override
  public ClassTypeValidationError validate(
    ValidateContext context,
    NMVersion version )
  {
    ClassTypeValidationError error = null;

    if( context.wasVisited( this ) )
    {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    }
    else
    {
      // The visited mark is set before validateClass, so a re-entrant call for this object reads
      // the cache instead of recursing.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }

    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(
    ValidateContext context,
    NMVersion version )
  {
    // Superclass errors are combined under this type id with the null attribute list from
    // validateAttributes.
    ClassTypeValidationError error = super.validateClass( context, version );
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    String emElementErrorsStr[] = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    error = ClassTypeEngine.add(
      typeId(),
      error,
      attributeValidationErrorList,
      emElementErrorsStr,
      validationErrorsStr );

    return error;
  }

  private static List<AttributeValidationError> validateAttributes(
    ValidateContext context,
    NMVersion version )
  {
    // No attribute fields exist here to check, so the result is always null.
    List<AttributeValidationError> errors = null;
    return errors;
  }

  @Override
  public NdqAimFile deepCopy( CopyContext context )
  {
    // The blank copy receives only the inherited attributes.
    NdqAimFile copy = new NdqAimFile();
    deepCopyAttributes( copy, context );

    return copy;
  }

  protected void deepCopyAttributes(
    NdqAimFile copy,
    CopyContext context )
  {
    super.deepCopyAttributes( copy, context );
  }

  @Override
  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;
    // The (this, o) pair keys the visited cache, so the same pair compared again returns the first
    // result.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

    if( context.wasVisited( identityPair ) )
    {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    }
    else
    {
      context.setVisited( identityPair );

      // A null counterpart yields only a null delta, left FALSE and right TRUE.
      if( o == null )
      {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if( ! typeId().equals( o.typeId() ) )
      {
        // Compared with an NdqAimAim, for example, the result is a type-id delta
        // "_atfcm_NdqAimFile" to "_atfcm_NdqAimAim" and no attribute deltas.
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (NdqAimFile) o, context );

        // A ClassTypeDelta is built only when the inherited comparison returns a list; otherwise
        // null is returned.
        if( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      if( delta != null )
      {
        // Only non-null deltas are stored, though the pair is already marked visited.
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes( NdqAimFile that, DeltaContext context )
  {
    // Returns the inherited attribute deltas unchanged, as this class has no attributes of its
    // own.
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );

    return deltas;
  }

  /**
   * An enumeration of all attributes defined for the NdqAimFile Class.
   */
  public enum Attributes implements Versioned
  {
/**
 * The reference to the AIM
 */
    delegate,
    ;

    @Override
    public boolean isSupportedBy( NMVersion version )
    {
      return true;
    }
  }

  @Override
  public boolean isSupportedBy( NMVersion version )
  {
    // Supported under every NM version.
    return true;
  }

  /**
   * This class contains all the data relating to the meta-model of the NdqAimFile class.
   */
  public static class Engine extends AbstractNdqAim.Engine
  {
    /**
     * Shared meta-model instance for a concrete, non-final NdqAimFile, created when the class
     * loads.
     */
    public static final Engine instance = new Engine(
      NdqAimFile.class,
      false,
      false );

    protected Engine(
      Class<?> type,
      boolean isAbstract,
      boolean isFinal )
    {
      super( type, isAbstract, isFinal );
    }

    @Override
    protected void initialise()
    {
      // Only the inherited set-up runs, as no attribute engines are declared here.
      super.initialise();
    }

    @Override
    public NdqAimFile create()
    {
      // Returns a blank NdqAimFile for the caller to fill.
      return new NdqAimFile();
    }

  }
}
