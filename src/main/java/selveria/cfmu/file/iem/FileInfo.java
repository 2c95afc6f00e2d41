/*
 * Represents a file entry in the exchange model with four attributes: a directory flag, a
 * last-modified time, a path and a size. Each of the three primitive attributes pairs a value
 * field with a null flag that starts true, so an unset value is told apart from false or zero and
 * its getter throws until a setter runs. Equality, copying, validation and delta all walk the
 * attributes in the same order through per-attribute engines that the Engine singleton builds in
 * initialise. Validation and delta store their results in their context objects, so each object or
 * object pair is processed once per context.
 */
package selveria.cfmu.file.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
 * Holds information for a file.
 */
public class FileInfo implements ModelClass {

  private static final long serialVersionUID = 1L;

  public FileInfo() {}

  public String typeId() { return TYPE_ID; }
  
  public Object deltaId() { return this; }

  /**
   * Ignores the invoking class and returns the fixed type id.
   */
  public String typeId( Class<?> invokerClass ) { return typeId(); }

  public void setDirectory( boolean _directory ) { this._directory = _directory; _directoryNull = false; }

  /**
   * Throws UndefinedPrimitiveFieldException while the null flag is set, which is the state of a
   * new instance until setDirectory runs.
   */
  public boolean getDirectory() 
  { 
    if( _directoryNull )
      throw new UndefinedPrimitiveFieldException( "directory" );
    
    return _directory; 
  }

  /**
   * Marks the attribute undefined without touching the stored value, so the getter then throws
   * rather than returning the old boolean.
   */
  public void setDirectoryNull() { _directoryNull = true; }

  public boolean isDirectoryNull() { return _directoryNull; }

  /**
   * Setting any value, 0 included, clears the null flag and makes getLastModified return it.
   */
  public void setLastModified( long _lastModified ) { this._lastModified = _lastModified; _lastModifiedNull = false; }

  public long getLastModified() 
  { 
    if( _lastModifiedNull )
      throw new UndefinedPrimitiveFieldException( "lastModified" );
    
    return _lastModified; 
  }

  public void setLastModifiedNull() { _lastModifiedNull = true; }

  public boolean isLastModifiedNull() { return _lastModifiedNull; }

  /**
   * path has no null flag; a null reference itself means the attribute is unset.
   */
  public void setPath( String _path ) { this._path = _path;  }

  public String getPath() { return _path; }

  public void setSize( long _size ) { this._size = _size; _sizeNull = false; }

  public long getSize() 
  { 
    if( _sizeNull )
      throw new UndefinedPrimitiveFieldException( "size" );
    
    return _size; 
  }

  public void setSizeNull() { _sizeNull = true; }

  public boolean isSizeNull() { return _sizeNull; }


  /**
   * Keys used to look up per-attribute algorithms in a ClassDeltaPolicy; every version supports
   * all four.
   */
  public static enum Attributes implements Versioned
  {
    directory,
    lastModified,
    path,
    size;
    
    public boolean isSupportedBy( NMVersion version ) {  return true; }
  }
  
  public static final String TYPE_ID = "file_FileInfo";
  
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Returns the constant 0 for every instance, which stays consistent with equals because any two
   * deep-equal objects get the same hash.
   */
  public int hashCode()
  {
    int code = 0;
    return code;
  }

  public final boolean equals(Object o)
  {
    // Only a ComplexModelObject can be equal; each call compares in a new IEM EqualsContext.
    if( o instanceof ComplexModelObject )
      return deepEquals( (ComplexModelObject)o, new EqualsContext( ExchangeModelType.IEM ) );
    else
      return false;
  }

  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	public final ClassTypeValidationError validate(String role) 
  {
    return validate(role, CURRENT_VERSION);
  }
  
	public final ClassTypeValidationError validate(String role, NMVersion version) 
  {
    // Wraps the role in an IEM ValidateContext with the default validation context and goes
    // through the cached validate.
    return validate( new ValidateContext( ExchangeModelType.IEM,
      ValidationContext.DEFAULT, role ), version );
  }

	public ClassTypeValidationError validate( ValidateContext context )
  {
    return validate( context, CURRENT_VERSION );
  }

  /**
   * Starts a fresh IEM DeltaContext, so no pair visited in an earlier comparison is reused.
   */
  public final ClassTypeDelta delta( ModelObject o )
  {
    return delta( o, new DeltaContext( ExchangeModelType.IEM ) );
  }

  /**
   * Same as deepCopy with a new IEM CopyContext.
   */
  public FileInfo copy()
  {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  public boolean deepEquals( ComplexModelObject o, EqualsContext context )
  {
    // Identity shortcut: the same object is equal without any attribute being compared.
    boolean equals = ( this == o );
    
    // Any FileInfo, a subclass instance included, is compared attribute by attribute; other types
    // stay unequal.
    if( ! equals && o instanceof FileInfo )
    {
      FileInfo that = (FileInfo)o;

      // The primitive comparisons take both values and both null flags, so the flags take part in
      // equality; && stops at the first differing attribute in the order directory, lastModified,
      // path, size.
      equals = ( 
        Engine.instance._directory.deepEquals( _directory, _directoryNull, that._directory, that._directoryNull, context ) &&
        Engine.instance._lastModified.deepEquals( _lastModified, _lastModifiedNull, that._lastModified, that._lastModifiedNull, context ) &&
        Engine.instance._path.deepEquals( _path, that._path, context ) &&
        Engine.instance._size.deepEquals( _size, _sizeNull, that._size, that._sizeNull, context ) 
      );
    }
    
    return equals;
  }

  public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
  {
    // open the validation cache for this class
    ClassTypeValidationError error = null;
    
    // A repeat visit in the same context returns the stored error instead of validating again.
    if( context.wasVisited( this ) )
      error = (ClassTypeValidationError)context.getVisitedDetails( this );
    else
    {
      // Marked visited before validation begins; the error, possibly null, is stored once
      // validateClass returns.
      context.setVisited( this );

      error = validateClass( context, version );
      
      context.setVisitedDetails( this, error );
    }
    
    return error;
  }

  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
  {
    ClassTypeValidationError error = null;

    if( ! isSupportedBy( version ) )
    {
      error = new ClassTypeValidationError();
      // Records the version, rendered by version.format(3), as unsupported; with isSupportedBy as
      // written here this branch is not taken.
      error.setUnsupportedVersion( version.format( 3 ) );
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );
  
    // This class adds no element-level or cross-attribute errors, so both extra inputs to
    // ClassTypeEngine.add are null.
    String[] emElementErrorsStr = null;
    Map<String,List<ValidationError>> validationErrorsStr = null;
    // The type id, the version error (null when supported) and the attribute error list go to
    // ClassTypeEngine.add, whose result becomes the validation result.
    return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
  }
  
  private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
  {
    // Starts null; each AttributeEngine.add takes the list and one attribute's result and returns
    // the list to carry forward.
    List<AttributeValidationError> errors = null;
    
    errors = AttributeEngine.add( errors, Engine.instance._directory.validate( _directory, _directoryNull, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._lastModified.validate( _lastModified, _lastModifiedNull, context, version ) );
    // path is validated from the reference alone, since it has no separate null flag.
    errors = AttributeEngine.add( errors, Engine.instance._path.validate( _path, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._size.validate( _size, _sizeNull, context, version ) );

    return errors;
  }
  
  public FileInfo deepCopy( CopyContext context )
  {
    // The new instance starts with every null flag set; deepCopyAttributes then overwrites values
    // and flags from this object.
    FileInfo copy = new FileInfo();
    
    deepCopyAttributes( copy, context );
    
    return copy;
  }

	protected void deepCopyAttributes( FileInfo copy, CopyContext context )
	{
    // Each primitive value and its null flag are copied as a pair; copying a value without its
    // flag would leave the copy reporting it undefined.
    copy._directory = _directory;
    copy._directoryNull = _directoryNull;
    copy._lastModified = _lastModified;
    copy._lastModifiedNull = _lastModifiedNull;
    // The string goes through the path engine's deepCopy with the shared CopyContext rather than a
    // direct assignment.
    copy._path = (String)Engine.instance._path.deepCopy( _path, context );
    copy._size = _size;
    copy._sizeNull = _sizeNull;
	}
	
  public ClassTypeDelta delta( ModelObject o, DeltaContext context )
  {
    ClassTypeDelta delta = null;
    
    // open the details cache for this class
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
    
    // The pair (this, o) is the cache key, so comparing the same two objects again in this context
    // returns the stored delta.
    if( context.wasVisited( identityPair ) )
      delta = (ClassTypeDelta)context.getVisitedDetails( identityPair );
    else
    {
      context.setVisited( identityPair );

      // create a delta if the object is null or if the type id's are different
      if( o == null )
      {
        // carry out null delta
        delta = new ClassTypeDelta();
        // A null other object yields a null delta recording left FALSE and right TRUE, with no
        // attribute comparison.
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      }      
      else if( ! typeId().equals( o.typeId() ) )
      {
        // carry out type id delta
        delta = new ClassTypeDelta();
        // Different type ids give only a type-id delta holding both ids; attributes are not
        // compared.
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      }
      else
      {
        // compute attribute deltas
        List<AttributeDelta> attributeDeltaList = deltaAttributes( (FileInfo)o, context );
        // The cast to FileInfo above relies on the type ids matching; a null list means no
        // attribute differed, and the delta then stays null.
        if( attributeDeltaList != null )
        {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );
          AttributeDelta[] attributeDeltas = new AttributeDelta[ attributeDeltaList.size() ];
          
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // Only a non-null delta is stored as details; for a matching pair nothing is stored after
      // setVisited.
      if( delta != null )
        context.setVisitedDetails( identityPair, delta );
    }
    
    return delta;
  }
  
  /**
   * Builds the attribute delta list for two objects of this type, always in the order directory,
   * lastModified, path, size.
   */
  protected List<AttributeDelta> deltaAttributes( FileInfo that, DeltaContext context )
  {
    List<AttributeDelta> deltas = null;
    
    // collect deltas applying any class policies as we go
    
    ClassDeltaPolicy classPolicy = context.getPolicy( TYPE_ID );
    
    // A policy registered under TYPE_ID switches from comparing every attribute with its default
    // algorithm to comparing only the attributes it names, each with the algorithm it gives.
    if( classPolicy == null )
    {
      // no class policy applying to this class: optimum delta

      deltas = AttributeEngine.add( deltas, Engine.instance._directory.delta(
        _directoryNull ? null : Boolean.valueOf( _directory ),
        that._directoryNull ? null : Boolean.valueOf( that._directory ),
        context ) );
      // Unset primitives are boxed as null rather than as their stored value, so an unset
      // lastModified against one set to 0 compares null with 0L instead of 0 with 0.
      deltas = AttributeEngine.add( deltas, Engine.instance._lastModified.delta(
        _lastModifiedNull ? null : Long.valueOf( _lastModified ),
        that._lastModifiedNull ? null : Long.valueOf( that._lastModified ),
        context ) );
      // path needs no boxing; its reference, null included, is passed directly.
      deltas = AttributeEngine.add( deltas, Engine.instance._path.delta( _path, that._path, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._size.delta(
        _sizeNull ? null : Long.valueOf( _size ),
        that._sizeNull ? null : Long.valueOf( that._size ),
        context ) );
    }
    else
    {
      // a class policy applies to this class:
      // only attributes contained in the policy are compared, using the policy's algorithm
      
      if( classPolicy.containsAttribute( Attributes.directory ) )
      {
        // An attribute the policy does not contain adds no delta, even when its values differ.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.directory );
        deltas = AttributeEngine.add( deltas, Engine.instance._directory.delta(
          _directoryNull ? null : Boolean.valueOf( _directory ),
          that._directoryNull ? null : Boolean.valueOf( that._directory ),
          algorithm, context ) );
      }
      if( classPolicy.containsAttribute( Attributes.lastModified ) )
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.lastModified );
        deltas = AttributeEngine.add( deltas, Engine.instance._lastModified.delta(
          _lastModifiedNull ? null : Long.valueOf( _lastModified ),
          that._lastModifiedNull ? null : Long.valueOf( that._lastModified ),
          algorithm, context ) );
      }
      if( classPolicy.containsAttribute( Attributes.path ) )
      {
        // The policy's algorithm for path replaces the default comparison for this attribute only.
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.path );
        deltas = AttributeEngine.add( deltas, Engine.instance._path.delta( _path, that._path, algorithm, context ) );
      }
      if( classPolicy.containsAttribute( Attributes.size ) )
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.size );
        deltas = AttributeEngine.add( deltas, Engine.instance._size.delta(
          _sizeNull ? null : Long.valueOf( _size ),
          that._sizeNull ? null : Long.valueOf( that._size ),
          algorithm, context ) );
      }
    }

    return deltas;
  }
  
  /**
   * Primitive attributes start undefined: each null flag is true until its setter runs, and a
   * stored value counts only while its flag is false.
   */
  private boolean _directory;
  private boolean _directoryNull = true;
  private long _lastModified;
  private boolean _lastModifiedNull = true;
  private String _path;
  private long _size;
  private boolean _sizeNull = true;

  public static class Engine extends ClassEngine
  {
    /**
     * Created once at class load with FileInfo.class and false for both abstract and final; its
     * attribute engines are filled by initialise.
     */
    public static final Engine instance = new Engine( FileInfo.class, false, false );
    
    public AttributeEngine<Attributes> _directory;
    public AttributeEngine<Attributes> _lastModified;
    public AttributeEngine<Attributes> _path;
    public AttributeEngine<Attributes> _size;

    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) { super( (Class) type, isAbstract, isFinal ); }

    /**
     * Fills the four public engine fields, which stay null until this runs; every FileInfo method
     * above reads them through Engine.instance.
     */
    protected void initialise()
    {
      super.initialise();

      // contexts shared by all attributes
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // attribute: _directory
      
      TypeEngine directoryDefaultEngine = new BooleanTypeEngine();

      // The contextual engine and optionality maps are created empty here and passed as is,
      // leaving each attribute with only its default type engine.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> directoryContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> directoryContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      // The same affectingContexts set is handed to all four attribute engines.
      _directory = new AttributeEngine<Attributes>( 
        Attributes.directory,
        false,
        directoryDefaultEngine,
        directoryContextualEngines,
        directoryContextualOptionality,
        affectingContexts
        );

      // attribute: _lastModified
      
      TypeEngine lastModifiedDefaultEngine = new LongTypeEngine( null, null, false, false );

      // lastModified and size are built with the same LongTypeEngine arguments, each attribute
      // getting its own engine instance.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> lastModifiedContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> lastModifiedContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _lastModified = new AttributeEngine<Attributes>( 
        Attributes.lastModified,
        false,
        lastModifiedDefaultEngine,
        lastModifiedContextualEngines,
        lastModifiedContextualOptionality,
        affectingContexts
        );

      // attribute: _path
      
      TypeEngine pathDefaultEngine = new StringTypeEngine(
        ExchangeModelType.IEM,
        null,
        null,
        false,
        false,
        null,
        null );

      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> pathContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> pathContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _path = new AttributeEngine<Attributes>( 
        Attributes.path,
        false,
        pathDefaultEngine,
        pathContextualEngines,
        pathContextualOptionality,
        affectingContexts
        );

      // attribute: _size
      
      TypeEngine sizeDefaultEngine = new LongTypeEngine( null, null, false, false );

      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> sizeContextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> sizeContextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      
      _size = new AttributeEngine<Attributes>( 
        Attributes.size,
        false,
        sizeDefaultEngine,
        sizeContextualEngines,
        sizeContextualOptionality,
        affectingContexts
        );
    }

	  @Override
	  public FileInfo create()
	  {
	    // Returns a new instance with every primitive attribute undefined and path null.
	    return new FileInfo();
	  }
  }
}
