/*
 * Models a standard level table feature whose time slices are StandardLevelTableTimeSlice objects
 * and which adds no attributes beyond those inherited from Feature. Equality, validation, copying
 * and delta computation all defer to Feature for the actual data, and add only this type's
 * identity checks and the per-context memoisation of validation and delta results. The singleton
 * Engine supplies the type metadata and creates empty instances.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

@SuppressWarnings({"PMD.ShortMethodName", "PMD.LongVariable"})
public final class StandardLevelTable
extends Feature<StandardLevelTableTimeSlice>
{
  private static final long serialVersionUID = 1L;
  
  public static final String TYPE_ID = "aixm51_StandardLevelTable";

  
  public String typeId() {
    return TYPE_ID;
  }

  public Object deltaId() {
    return this;
  }

  // Returns this class's id when the caller is this class or Feature, and otherwise asks the
  // superclass.
  public String typeId(final Class<?> invokerClass) {
    String typeId = null;
    if ( invokerClass == StandardLevelTable.class || invokerClass == StandardLevelTable.class.getSuperclass() )
      typeId = TYPE_ID;
    else
      typeId = super.typeId( invokerClass );
    return typeId;
  }

  
  @Override
  public int hashCode() {
    int code = super.hashCode();
    
    return code;
  }

  public StandardLevelTable copy() {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }
  
  // Two distinct objects are equal only when Feature's deep comparison agrees and the other object
  // is also a StandardLevelTable.
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    if ( !equals && super.deepEquals( o, context ) && o instanceof StandardLevelTable )
      equals = true;
    
      return equals;
  }


  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // Results are cached per context, so validating the same table twice in one context reuses the
    // first result.
    if ( context.wasVisited( this ) )
      error = (ClassTypeValidationError)context.getVisitedDetails( this );
    else {
      // The object is marked visited before validation so that a cycle leading back to it ends at
      // the cached branch.
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }
    
    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
    final ClassTypeValidationError error = super.validateClass( context, version );
    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
    final String[] emElementErrorsStr = null;
    final Map<String,List<ValidationError>> validationErrorsStr = null;
    // Merges the inherited validation error under this type id; there are no element-level or
    // keyed errors to add.
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  // The class declares no attributes of its own, so there are never attribute errors to report.
  private static List<AttributeValidationError> validateAttributes(final ValidateContext context,final NMVersion version) {
    final List<AttributeValidationError> errors = null;
    return errors;
  }

  
  public StandardLevelTable deepCopy(final CopyContext context) {
    final StandardLevelTable copy = new StandardLevelTable();
    deepCopyAttributes( copy, context );
    return copy;
  }

  // Only the inherited data is copied, because there are no own fields.
  protected void deepCopyAttributes(final StandardLevelTable copy, final CopyContext context) {
    super.deepCopyAttributes( copy, context );
  }

  
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if ( context.wasVisited( identityPair ) )
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    else {
      context.setVisited( identityPair );
      // A null counterpart produces a null-delta whose left is false and whose right is true.
      if ( o == null ) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }
      else if ( !typeId().equals( o.typeId() ) ) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (StandardLevelTable)o, context );
        // When Feature reports no attribute differences the list is null, and the method returns
        // null.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only a non-null delta is stored for the visited pair.
      if ( delta != null )
        context.setVisitedDetails( identityPair, delta );
    }
    
    return delta;
  }

  // Differences come only from the inherited attributes; no delta policy is consulted at this
  // level.
  protected List<AttributeDelta> deltaAttributes(final StandardLevelTable that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );
    return deltas;
  }

  

  /**
   * Helps identify the attributes of StandardLevelTable (including inherited attributes).
   */
  public enum Attributes
  implements Versioned
  {
    /**
     * All four constants name inherited attributes, since the class adds none.
     */
    gmlIdentifier,
    gmlId,
    lifeTime,
    timeSlices
    ;
    
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  
  // The class reports support for every NMVersion.
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  
  /**
   * Represents the engine used to manage a StandardLevelTable.
   */
  public static final class Engine
  extends Feature.Engine
  {
    /** The instance. */
    public static final Engine instance = new Engine( StandardLevelTable.class, false, true );

    

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super( type, isAbstract, isFinal );
    }

    
    /**
     * Only the inherited initialisation runs, because there are no attribute engines to build.
     */
    protected void initialise() {
      super.initialise();
    }

    
    /**
     * Used by the engine to get a new, empty StandardLevelTable.
     */
    public StandardLevelTable create() {
      return new StandardLevelTable();
    }
  }
  
}
