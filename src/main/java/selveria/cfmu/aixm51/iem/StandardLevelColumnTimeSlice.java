/*
 * Models one time slice of a standard level column: the inherited time-slice data plus two own
 * attributes, an enumerated level series and a GML identifier reference to a level table.
 * Equality, validation, copying and delta computation each call the superclass first for the
 * inherited attributes and then hand the two own attributes to the AttributeEngine objects held by
 * the singleton Engine. Validation and delta computation record results in the context they are
 * given, keyed on this object or on the (this, other) pair, so an object reached again during a
 * traversal reuses that result instead of being processed again. The two attribute engines are
 * null until Engine.initialise assigns them, so every per-attribute call depends on it having run.
 */
package selveria.cfmu.aixm51.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"PMD.ShortMethodName", "PMD.LongVariable"})
public final class StandardLevelColumnTimeSlice
extends FeatureTimeSlice
{
  private static final long serialVersionUID = 1L;
  
  // Returned by typeId() and also used as the key for looking up this class's ClassDeltaPolicy in
  // deltaAttributes.
  public static final String TYPE_ID = "aixm51_StandardLevelColumnTimeSlice";

  private CodeLevelSeriesType _series;
  private GmlIdentifier _levelTable;


  public String typeId() {
    return TYPE_ID;
  }

  // The object itself serves as its delta identity, so delta matching is by instance.
  public Object deltaId() {
    return this;
  }

  // Answers with this class's id when the caller is this class or its direct superclass, and
  // otherwise defers upward; for example, invokerClass == FeatureTimeSlice.class yields
  // "aixm51_StandardLevelColumnTimeSlice".
  public String typeId(final Class<?> invokerClass) {
    String typeId = null;
    if ( invokerClass == StandardLevelColumnTimeSlice.class || invokerClass == StandardLevelColumnTimeSlice.class.getSuperclass() )
      typeId = TYPE_ID;
    else
      typeId = super.typeId( invokerClass );
    return typeId;
  }

  public void setSeries(final CodeLevelSeriesType series) { _series = series; }
  public CodeLevelSeriesType getSeries() { return _series; }

  public void setLevelTable(final GmlIdentifier levelTable) { _levelTable = levelTable; }
  public GmlIdentifier getLevelTable() { return _levelTable; }

  
  // Only the inherited hash is used, so two slices that differ only in series or levelTable hash
  // the same.
  @Override
  public int hashCode() {
    int code = super.hashCode();
    
    return code;
  }

  // Each call starts a new IEM copy context, so nothing is shared with an earlier copy through the
  // context.
  public StandardLevelColumnTimeSlice copy() {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }
  
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    boolean equals = this == o;
    // The superclass check runs before the instanceof test, and both must pass before the two own
    // attributes are compared through their engines.
    if ( !equals && super.deepEquals( o, context ) && o instanceof StandardLevelColumnTimeSlice ) {
      final StandardLevelColumnTimeSlice that = (StandardLevelColumnTimeSlice)o;
      equals = 
        Engine.instance._series.deepEquals( _series, that._series, context ) &&
        Engine.instance._levelTable.deepEquals( _levelTable, that._levelTable, context )
        ;
    }
    
      return equals;
  }


  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
    ClassTypeValidationError error = null;
    // A repeat visit within the same context returns whatever error was recorded for this object.
    if ( context.wasVisited( this ) )
      error = (ClassTypeValidationError)context.getVisitedDetails( this );
    else {
      // Marking the object visited before validateClass runs means a nested validate call on this
      // same object takes the cached branch instead of recursing.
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
    // Merges the superclass error with the attribute errors under this type id; no element-level
    // or keyed errors are supplied, so both of those arguments are null.
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context,final NMVersion version) {
    // Starts as null and is built up by AttributeEngine.add, one call per own attribute.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add( errors, Engine.instance._series.validate( _series, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._levelTable.validate( _levelTable, context, version ) );
    return errors;
  }

  
  public StandardLevelColumnTimeSlice deepCopy(final CopyContext context) {
    final StandardLevelColumnTimeSlice copy = new StandardLevelColumnTimeSlice();
    deepCopyAttributes( copy, context );
    return copy;
  }

  protected void deepCopyAttributes(final StandardLevelColumnTimeSlice copy, final CopyContext context) {
    // The inherited attributes are copied first, then each own attribute is copied through its
    // engine and cast back to its field type.
    super.deepCopyAttributes( copy, context );
    copy._series = (CodeLevelSeriesType)Engine.instance._series.deepCopy( _series, context );
    copy._levelTable = (GmlIdentifier)Engine.instance._levelTable.deepCopy( _levelTable, context );
  }

  
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    if ( context.wasVisited( identityPair ) )
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    else {
      context.setVisited( identityPair );
      // Comparing against null produces a null-delta whose left is false and whose right is true.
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
        final List<AttributeDelta> attributeDeltaList = deltaAttributes( (StandardLevelColumnTimeSlice)o, context );
        // A null list means no attribute differs, so delta stays null and null is returned.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          final AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }
      // Only a delta that was actually found is stored as the details for this pair.
      if ( delta != null )
        context.setVisitedDetails( identityPair, delta );
    }
    
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final StandardLevelColumnTimeSlice that, final DeltaContext context) {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );
    // With no policy for this type, both own attributes are compared with their default
    // algorithms.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy( TYPE_ID );
    if ( classPolicy == null ) {
      deltas = AttributeEngine.add( deltas, Engine.instance._series.delta( _series, that._series, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._levelTable.delta( _levelTable, that._levelTable, context ) );
    }
    else {
      TypeDeltaAlgorithm algorithm;
      // With a policy, only the attributes it lists are compared, each with the algorithm the
      // policy names for it; an attribute the policy omits adds no delta.
      if ( classPolicy.containsAttribute( Attributes.series ) ) {
        algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.series );
        deltas = AttributeEngine.add( deltas, Engine.instance._series.delta( _series, that._series, algorithm, context ) );
      }
      if ( classPolicy.containsAttribute( Attributes.levelTable) ) {
        algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.levelTable);
        deltas = AttributeEngine.add( deltas, Engine.instance._levelTable.delta( _levelTable, that._levelTable, algorithm, context ) );
      }
    }
    return deltas;
  }

  

  /**
   * Helps identify the attributes of StandardLevelColumnTimeSlice (including inherited attributes).
   */
  public enum Attributes
  implements Versioned
  {
      /**
       * Lists the inherited attributes before the two own ones; the constants act as the keys that
       * a ClassDeltaPolicy is checked against.
       */
      interpretation,
      validTime,
      gmlId,
      featureLifetime,
      permDeltaProperties,
      series,
      levelTable
      ;
    
    /**
     * Every constant reports support for every NMVersion.
     */
    public boolean isSupportedBy(final NMVersion version) {
      return true;
    }
  }
  
  
  // The class reports support for every NMVersion.
  public boolean isSupportedBy(final NMVersion version) {
    return true;
  }

  
  /**
   * Represents the engine used to manage a StandardLevelColumnTimeSlice.
   */
  public static final class Engine
  extends FeatureTimeSlice.Engine
  {
    /** The instance. */
    public static final Engine instance = new Engine( StandardLevelColumnTimeSlice.class, false, true );
    
    /**
     * Per-attribute engines used by the equality, validation, copy and delta methods above; they
     * are assigned in initialise.
     */
    public AttributeEngine<Attributes> _series;
    public AttributeEngine<Attributes> _levelTable;

    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super( type, isAbstract, isFinal );
    }

    
    protected void initialise() {
      // Superclass engines are initialised first so that the inherited attributes are set up
      // before the own ones.
      super.initialise();
      // This single set is passed to both attribute engines, so they share it.
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
      
      // The series attribute uses an enum engine for CodeLevelSeriesType and has empty contextual
      // engine and optionality maps.
      TypeEngine defaultEngine = new EnumTypeEngine( CodeLevelSeriesType.Engine.instance );
      Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _series = 
        new AttributeEngine<Attributes>( Attributes.series, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts )
        ;
      // The levelTable attribute uses a class-type engine for GmlIdentifier, with maps of its own
      // rather than those of series.
      defaultEngine = new ClassTypeEngine( GmlIdentifier.Engine.instance );
      contextualEngines = new HashMap<ValidationContext,TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
      _levelTable = 
        new AttributeEngine<Attributes>( Attributes.levelTable, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts )
        ;
    }

    
    /**
     * Used by the engine to get a fresh, empty instance of this class.
     */
    public StandardLevelColumnTimeSlice create() {
      return new StandardLevelColumnTimeSlice();
    }
  }
  
}
