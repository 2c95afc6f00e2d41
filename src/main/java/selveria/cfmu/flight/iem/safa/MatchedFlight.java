/*
 * Describes one flight record as a set of nullable object fields plus three primitive fields
 * (eobdt, totalEet, eta), each with its own "is null" flag, and runs equality, validation, copying
 * and delta computation over all of them. Each of these operations walks the fields in one fixed
 * order and hands every field to its matching AttributeEngine on the shared
 * MatchedFlight.Engine.instance, so the per-field rules live in Engine.initialise rather than in
 * the operations. Validation and delta computation record visited objects in the caller's context,
 * which returns a stored result on a second visit instead of walking the same object or pair
 * again. The short overloads build an IEM-typed context (and, for validation, the fixed
 * CURRENT_VERSION) and forward to the full forms.
 */
package selveria.cfmu.flight.iem.safa;

import selveria.cfmu.cua.domain.AerodromeICAOId_DataTypeEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.TimeEngine;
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
import selveria.cfmu.cua.domain.AircraftId_DataTypeEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Plain mutable holder with no constructor logic: a new instance has every object field null and
 * every primitive flagged null, and all structural behaviour is delegated field by field to the
 * nested Engine.
 */
public class MatchedFlight
   implements ModelClass
{  
   private static final long serialVersionUID =  1L;
   
   /**
    * The same text appears as a literal policy key in deltaAttributes and is compared against the
    * other object's typeId in delta, so the constant and that literal have to change together.
    */
   public static final String TYPE_ID  =  "flight_safa_MatchedFlight";
   
   public String          typeId() { return TYPE_ID; }
   
   /**
    * Returns the object itself, so the delta identity is the Java object identity rather than any
    * field value.
    */
   public Object          deltaId( ) { return this; }
   
   /**
    * The invoker class is ignored; every caller gets the same TYPE_ID.
    */
   public String          typeId( Class<?> invokerClass ) { return typeId(); }
   
   

	/**
	 * Checked by a typedef engine over IFPLIdEngine when validated; no format is enforced by the
	 * setter.
	 */
	private                java.lang.    String                                    _ifplId;
   public      void                                         setIfplId(                                   java.lang.    String         value) { _ifplId = value; }
   public      java.lang.    String                         getIfplId() { return _ifplId; }              
   
	/**
	 * Validated through the AircraftId_DataTypeEngine typedef set up in Engine.initialise.
	 */
	private                java.lang.    String                                    _aircraftId;
   public      void                                         setAircraftId(                               java.lang.    String         value) { _aircraftId = value; }
   public      java.lang.    String                         getAircraftId() { return _aircraftId; }      
   
	/**
	 * Departure field validated with the same AerodromeICAOId_DataTypeEngine typedef as _ades and
	 * as each element of _alternateAerodromes.
	 */
	private                java.lang.    String                                    _adep;
   public      void                                         setAdep(                                     java.lang.    String         value) { _adep = value; }
   public      java.lang.    String                         getAdep() { return _adep; }                  
   
	/**
	 * Shares its validating type engine with _adep, so both take the same value format.
	 */
	private                java.lang.    String                                    _ades;
   public      void                                         setAdes(                                     java.lang.    String         value) { _ades = value; }
   public      java.lang.    String                         getAdes() { return _ades; }                  
   
	/**
	 * The array is stored as given, not copied by the setter; validation applies the aerodrome
	 * typedef to each element through an ArrayTypeEngine.
	 */
	private                java.lang.    String[]                                  _alternateAerodromes;
   public      void                                         setAlternateAerodromes(                      java.lang.    String[]       value) { _alternateAerodromes = value; }
   public      java.lang.    String[]                       getAlternateAerodromes() { return _alternateAerodromes; }     
   
	/**
	 * Validated with AircraftOperatorLongNameEngine, unlike the two operator fields below, which
	 * use the ICAO id engine.
	 */
	private                java.lang.    String                                    _aircraftOperator;
   public      void                                         setAircraftOperator(                         java.lang.    String         value) { _aircraftOperator = value; }
   public      java.lang.    String                         getAircraftOperator() { return _aircraftOperator; }
   
	/**
	 * Validated with AircraftOperatorICAOIdEngine, the same engine as _aircraftOperatorFromOPR.
	 */
	private                java.lang.    String                                    _aircraftOperatorFromAircraftId;
   public      void                                         setAircraftOperatorFromAircraftId(           java.lang.    String         value) { _aircraftOperatorFromAircraftId = value; }
   public      java.lang.    String                         getAircraftOperatorFromAircraftId() { return _aircraftOperatorFromAircraftId; }
   
	/**
	 * Shares AircraftOperatorICAOIdEngine with _aircraftOperatorFromAircraftId, so both accept the
	 * same id format.
	 */
	private                java.lang.    String                                    _aircraftOperatorFromOPR;
   public      void                                         setAircraftOperatorFromOPR(                  java.lang.    String         value) { _aircraftOperatorFromOPR = value; }
   public      java.lang.    String                         getAircraftOperatorFromOPR() { return _aircraftOperatorFromOPR; }
   
	/**
	 * Validated with the AircraftRegistrationEngine typedef.
	 */
	private                java.lang.    String                                    _aircraftRegistration;
   public      void                                         setAircraftRegistration(                     java.lang.    String         value) { _aircraftRegistration = value; }
   public      java.lang.    String                         getAircraftRegistration() { return _aircraftRegistration; }
   
	/**
	 * Validated with the AircraftTypeICAOIdEngine typedef.
	 */
	private                java.lang.    String                                    _aircraftType;
   public      void                                         setAircraftType(                             java.lang.    String         value) { _aircraftType = value; }
   public      java.lang.    String                         getAircraftType() { return _aircraftType; }  
   
	/**
	 * Raw value that is meaningful only while _eobdtNull is false; validation uses DateTimeEngine
	 * for it, the same engine as _eta.
	 */
	private                long                                                    _eobdt;
	/**
	 * Starts true, so a fresh instance (including one from Engine.create) reports eobdt as absent
	 * until setEobdt is called.
	 */
	private                boolean                                                 _eobdtNull = true;
   /**
    * Setting any value, zero included, marks the field present; setEobdt(0) makes getEobdt return
    * 0 rather than throw.
    */
   public      void                                         setEobdt(                                    long                         value) { _eobdt = value; _eobdtNull = false; }
   public      long                           getEobdt()
	{
	      // Reading an unset primitive fails loudly instead of returning the default 0, so callers
	      // should check isEobdtNull first.
	      if ( _eobdtNull ) { throw new UndefinedPrimitiveFieldException( "eobdt" ); }
	      return _eobdt;
	}  
	/**
	 * Only the flag changes; the old number stays in _eobdt, is still copied by
	 * deepCopyAttributes, and is hidden from getters and deltas while the flag is set.
	 */
	public      void                                         setEobdtNull() { _eobdtNull = true; }
	public      boolean                                        isEobdtNull() { return _eobdtNull; }
	
	/**
	 * Raw value kept with its own null flag; validation uses TimeEngine here, not DateTimeEngine
	 * as for eobdt and eta.
	 */
	private                int                                                     _totalEet;
	private                boolean                                                 _totalEetNull = true;
   /**
    * Clears the null flag for any int, so a total of 0 counts as set.
    */
   public      void                                         setTotalEet(                                 int                          value) { _totalEet = value; _totalEetNull = false; }
   public      int                            getTotalEet()
	{
	      // Throws while unset instead of returning 0, keeping "absent" and "zero" apart.
	      if ( _totalEetNull ) { throw new UndefinedPrimitiveFieldException( "totalEet" ); }
	      return _totalEet;
	}  
	/**
	 * Marks the field absent again without clearing _totalEet.
	 */
	public      void                                         setTotalEetNull() { _totalEetNull = true; }
	public      boolean                                        isTotalEetNull() { return _totalEetNull; }
	
	/**
	 * Raw value guarded by _etaNull; validated with DateTimeEngine like _eobdt.
	 */
	private                long                                                    _eta;
	private                boolean                                                 _etaNull = true;
   /**
    * Any value, including 0, makes the field present.
    */
   public      void                                         setEta(                                      long                         value) { _eta = value; _etaNull = false; }
   public      long                           getEta()
	{
	      // Same rule as getEobdt: an unset eta throws rather than yields 0.
	      if ( _etaNull ) { throw new UndefinedPrimitiveFieldException( "eta" ); }
	      return _eta;
	}  
	/**
	 * Hides the value from getEta and from delta computation while leaving _eta as it was.
	 */
	public      void                                         setEtaNull() { _etaNull = true; }
	public      boolean                                        isEtaNull() { return _etaNull; }
	
	/**
	 * Enum field validated through an EnumTypeEngine built on TypeOfFlight.Engine.instance.
	 */
	private                selveria.  cfmu.  flight.  iem.  safa.  TypeOfFlight                                   _typeOfFlight;
   public      void                                         setTypeOfFlight(                             selveria.  cfmu.  flight.  iem.  safa.  TypeOfFlight value) { _typeOfFlight = value; }
   public      selveria.  cfmu.  flight.  iem.  safa.  TypeOfFlight getTypeOfFlight() { return _typeOfFlight; }
   
	/**
	 * Array stored by reference; each element is validated with the CountryICAOIdEngine typedef.
	 */
	private                java.lang.    String[]                                  _nasProfile;
   public      void                                         setNasProfile(                               java.lang.    String[]       value) { _nasProfile = value; }
   public      java.lang.    String[]                       getNasProfile() { return _nasProfile; } 
   
	
	/**
	 * Array of nested model objects; each element goes through a ClassTypeEngine on
	 * MatchingAlarmReference.Engine.instance, so equality, copy and delta descend into the
	 * elements.
	 */
	private                MatchingAlarmReference[]                                  _alarms;
   public      void                                         setAlarms(                                   MatchingAlarmReference[]  value) { _alarms = value; }
   public      MatchingAlarmReference[]                     getAlarms() { return _alarms; }
   
	/**
	 * Array of enum values, each handled by an EnumTypeEngine on STSType.Engine.instance.
	 */
	private                STSType[]                                 _sts;
   public      void                                         setSts(                                      STSType[]  value) { _sts = value; }
   public      STSType[]                   getSts() { return _sts; } 

	/**
	 * Free text handled by a plain StringTypeEngine rather than a named typedef.
	 */
	private                java.lang.    String                                    _remark;
   public      void                                         setRemark(                                   java.lang.    String         value) { _remark = value; }
   public      java.lang.    String                         getRemark() { return _remark; }
   
	/**
	 * Nested model object handled by a ClassTypeEngine on ExemptionReason.Engine.instance.
	 */
	private                ExemptionReason                                    _exemption;
   public      void                                         setExemption(                                ExemptionReason         value) { _exemption = value; }
   public      ExemptionReason                              getExemption() { return _exemption; }
 
   /**
    * Every instance hashes to 0, so objects that deepEquals calls equal always share a hash code,
    * whichever mutable fields they hold.
    */
   @Override
   public int hashCode()
   {
	   int code = 0;
	   return code;
   }
   
	/**
	 * Declared final so subclasses keep this rule: only a ComplexModelObject can be equal, and the
	 * comparison is the field-by-field deepEquals in an IEM context.
	 */
	@Override
	public final boolean equals( Object o )
	{
		if (o instanceof ComplexModelObject)
		{
			return deepEquals( (ComplexModelObject) o, new EqualsContext( ExchangeModelType.IEM ));
		}
		return false;
	}
	
   /**
    * Version 24.0.0 is used by the overloads that take no version; isSupportedBy currently accepts
    * every version, so this value never produces an unsupported-version error here.
    */
   private static final NMVersion CURRENT_VERSION =  NMVersion.getNMVersion( new int[] { 24, 0, 0 });
   
	/**
	 * Shortest form: validates for the given role against CURRENT_VERSION.
	 */
	@Override
	public final ClassTypeValidationError  validate( String role )
	{
		return validate( role, CURRENT_VERSION );
	}
	
	/**
	 * Builds a fresh IEM context with ValidationContext.DEFAULT and the role, so the visited
	 * records start empty for this call.
	 */
	@Override
	public final ClassTypeValidationError  validate( String role, NMVersion version )
	{
		return validate(
		      new ValidateContext( ExchangeModelType.IEM,
		                           ValidationContext.DEFAULT, role  ),
		      version  );
	}
	   
	/**
	 * Keeps the caller's context, and with it any visited records, but fixes the version to
	 * CURRENT_VERSION.
	 */
	@Override
	public ClassTypeValidationError     validate( ValidateContext context )
	{
		return validate( context, CURRENT_VERSION );
	}
	
	/**
	 * Starts a new IEM delta context, so each top-level call begins with no visited pairs.
	 */
	@Override
	public final ClassTypeDelta  delta( ModelObject  o )
	{
		return delta( o, new DeltaContext( ExchangeModelType.IEM ));
	}
	
	/**
	 * Public copy entry point; a fresh IEM copy context is made for each call and passed down to
	 * every field engine.
	 */
	@Override
	public              MatchedFlight  copy()
	{
		return deepCopy( new CopyContext( ExchangeModelType.IEM ));
	}

	/**
	 * Compares field by field in declaration order and stops at the first field whose engine
	 * reports a difference; the same object is equal at once, and an object that is not a
	 * MatchedFlight is never equal.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuit: comparing an object with itself skips every engine call.
		boolean equals = (this == o);
		if(!equals && o instanceof MatchedFlight) {
			MatchedFlight that = (MatchedFlight) o;
			// The three primitive fields pass both the raw value and the null flag to their
			// engines, so the flags take part in the comparison, not just the numbers.
			equals = (
					Engine.instance._ifplId.deepEquals(this._ifplId, that._ifplId, context)
				 	&& Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context)
				 	&& Engine.instance._adep.deepEquals(this._adep, that._adep, context)
				 	&& Engine.instance._ades.deepEquals(this._ades, that._ades, context)
				 	&& Engine.instance._alternateAerodromes.deepEquals(this._alternateAerodromes, that._alternateAerodromes, context)
				 	&& Engine.instance._aircraftOperator.deepEquals(this._aircraftOperator, that._aircraftOperator, context)
				 	&& Engine.instance._aircraftOperatorFromAircraftId.deepEquals(this._aircraftOperatorFromAircraftId, that._aircraftOperatorFromAircraftId, context)
				 	&& Engine.instance._aircraftOperatorFromOPR.deepEquals(this._aircraftOperatorFromOPR, that._aircraftOperatorFromOPR, context)
				 	&& Engine.instance._aircraftRegistration.deepEquals(this._aircraftRegistration, that._aircraftRegistration, context)
				 	&& Engine.instance._aircraftType.deepEquals(this._aircraftType, that._aircraftType, context)
				 	&& Engine.instance._eobdt.deepEquals(this._eobdt, this._eobdtNull, that._eobdt, that._eobdtNull, context)
				 	&& Engine.instance._totalEet.deepEquals(this._totalEet, this._totalEetNull, that._totalEet, that._totalEetNull, context)
				 	&& Engine.instance._eta.deepEquals(this._eta, this._etaNull, that._eta, that._etaNull, context)
				 	&& Engine.instance._typeOfFlight.deepEquals(this._typeOfFlight, that._typeOfFlight, context)
				 	&& Engine.instance._nasProfile.deepEquals(this._nasProfile, that._nasProfile, context)
				 	&& Engine.instance._alarms.deepEquals(this._alarms, that._alarms, context)
				 	&& Engine.instance._sts.deepEquals(this._sts, that._sts, context)
				 	&& Engine.instance._remark.deepEquals(this._remark, that._remark, context)
				 	&& Engine.instance._exemption.deepEquals(this._exemption, that._exemption, context)
			);
		}
		return equals;
	}

	/**
	 * Memoises per object in the context: the first visit marks the object, validates it and
	 * stores the result (null included), and any later visit in the same context returns the
	 * stored result without validating again.
	 */
	@Override
	public              ClassTypeValidationError  validate( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError  error =  null;
		// A repeat visit, such as a second reference to the same object from a nested graph,
		// returns what was recorded instead of descending again.
		if ( context.wasVisited( this ))
		{
			error =  (ClassTypeValidationError) context.getVisitedDetails( this );
		}
		else
		{
			// The mark is set before validateClass runs, so a reference back to this object met
			// during its own validation is seen as visited and does not recurse.
			context.setVisited( this );
			error =  validateClass( context, version );
			// Recorded after validation so later visits in this context reuse the finished result.
			context.setVisitedDetails( this, error );
		}
		return error;

	}
	
	/**
	 * Combines three sources into one result via ClassTypeEngine.add: a version error (only when
	 * isSupportedBy rejects the version), the list of per-attribute errors, and two further error
	 * groups that are always null for this class.
	 */
	protected              ClassTypeValidationError  validateClass( ValidateContext context, NMVersion version )
	{
		ClassTypeValidationError      error =  null;
		
		// isSupportedBy returns true for every version, so this branch does not run with the
		// current class.
		if ( !isSupportedBy( version ))
		{
			error =  new ClassTypeValidationError();
			// The version is formatted with 3 as its argument before being stored in the error.
			error.setUnsupportedVersion( version.format( 3 ) );
		}
		
		// Attribute checks run even when a version error was already found, so both kinds are
		// reported together.
		List<AttributeValidationError>  attributeValidationErrorList =  validateAttributes( context, version );

		String[]                   emElementErrorsStr =  null;
		
		Map<String, List<ValidationError>>  validationErrorsStr =  null;

		// The type id is passed along with the collected errors so the combined result names this
		// class.
		return ClassTypeEngine.add( typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr );
	}

	/**
	 * Threads one list through AttributeEngine.add for every attribute in declaration order,
	 * starting from null; the result is whatever that accumulation returns after the last field.
	 */
	private final List<AttributeValidationError>  validateAttributes( ValidateContext context, NMVersion version )
	{
		List<AttributeValidationError>   errors;
		errors =  null;

		// Each attribute engine checks one value with the shared context and version; its result
		// is merged into the running list.
		errors = AttributeEngine.add( errors, Engine.instance._ifplId.validate( _ifplId, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftId.validate( _aircraftId, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._adep.validate( _adep, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._ades.validate( _ades, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._alternateAerodromes.validate( _alternateAerodromes, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftOperator.validate( _aircraftOperator, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftOperatorFromAircraftId.validate( _aircraftOperatorFromAircraftId, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftOperatorFromOPR.validate( _aircraftOperatorFromOPR, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftRegistration.validate( _aircraftRegistration, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._aircraftType.validate( _aircraftType, context, version ));
		// Primitive fields pass their null flag alongside the value so the engine can tell an
		// unset field from 0.
		errors = AttributeEngine.add( errors, Engine.instance._eobdt.validate( _eobdt, _eobdtNull, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._totalEet.validate( _totalEet, _totalEetNull, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._eta.validate( _eta, _etaNull, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._typeOfFlight.validate( _typeOfFlight, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._nasProfile.validate( _nasProfile, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._alarms.validate( _alarms, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._sts.validate( _sts, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._remark.validate( _remark, context, version ));
		errors = AttributeEngine.add( errors, Engine.instance._exemption.validate( _exemption, context, version ));
		return errors;

	}

	/**
	 * Builds an empty instance with the no-argument constructor and lets deepCopyAttributes fill
	 * it, so every field, including the null flags, comes from this object.
	 */
	@Override
	public              MatchedFlight  deepCopy( CopyContext context )
	{
		MatchedFlight    copy =  new MatchedFlight();

		deepCopyAttributes( copy, context );

		return copy;
	}
	
	/**
	 * Object and array fields are copied through their engines with the shared context, which lets
	 * nested model objects and arrays be copied by the engine; the result of each call is cast
	 * back to the field's declared type.
	 */
	protected void deepCopyAttributes( MatchedFlight copy, CopyContext context )
	{
		copy._ifplId = (java.lang.  String) Engine.instance._ifplId.deepCopy( this._ifplId, context );
		copy._aircraftId = (java.lang.  String) Engine.instance._aircraftId.deepCopy( this._aircraftId, context );
		copy._adep = (java.lang.  String) Engine.instance._adep.deepCopy( this._adep, context );
		copy._ades = (java.lang.  String) Engine.instance._ades.deepCopy( this._ades, context );
		copy._alternateAerodromes = (java.lang.  String[]) Engine.instance._alternateAerodromes.deepCopy( this._alternateAerodromes, context );
		copy._aircraftOperator = (java.lang.  String) Engine.instance._aircraftOperator.deepCopy( this._aircraftOperator, context );
		copy._aircraftOperatorFromAircraftId = (java.lang.  String) Engine.instance._aircraftOperatorFromAircraftId.deepCopy( this._aircraftOperatorFromAircraftId, context );
		copy._aircraftOperatorFromOPR = (java.lang.  String) Engine.instance._aircraftOperatorFromOPR.deepCopy( this._aircraftOperatorFromOPR, context );
		copy._aircraftRegistration = (java.lang.  String) Engine.instance._aircraftRegistration.deepCopy( this._aircraftRegistration, context );
		copy._aircraftType = (java.lang.  String) Engine.instance._aircraftType.deepCopy( this._aircraftType, context );
		// Primitives are assigned directly together with their flags; copying the value without
		// the flag would turn an unset eobdt in the source into a set one in the copy.
		copy._eobdt = this._eobdt;
		 copy._eobdtNull = this._eobdtNull;
		copy._totalEet = this._totalEet;
		 copy._totalEetNull = this._totalEetNull;
		copy._eta = this._eta;
		 copy._etaNull = this._etaNull;
		copy._typeOfFlight = (selveria.  cfmu.  flight.  iem.  safa.  TypeOfFlight) Engine.instance._typeOfFlight.deepCopy( this._typeOfFlight, context );
		copy._nasProfile = (java.lang.  String[]) Engine.instance._nasProfile.deepCopy( this._nasProfile, context );
		copy._alarms = (MatchingAlarmReference[]) Engine.instance._alarms.deepCopy( this._alarms, context );
		copy._sts = (STSType[]) Engine.instance._sts.deepCopy( this._sts, context );
		copy._remark = (java.lang.  String) Engine.instance._remark.deepCopy( this._remark, context );
		copy._exemption = (ExemptionReason) Engine.instance._exemption.deepCopy( this._exemption, context );
	}

	/**
	 * Memoises per (this, o) identity pair: the first visit marks the pair and computes a delta,
	 * and any later visit returns what the context recorded; a null result means no difference was
	 * found.
	 */
	@Override
	public              ClassTypeDelta  delta( ModelObject  o, DeltaContext context )
	{
		ClassTypeDelta  delta =  null;

		// Pairs by object identity, so two equal but distinct objects form a different pair.
		IdentityPair<ModelObject>    identityPair =  new IdentityPair<>( this, o );

		// Repeat pairs, such as shared or cyclic references in the graph, reuse the earlier
		// outcome instead of comparing again.
		if ( context.wasVisited( identityPair ))
		{
			delta =  (ClassTypeDelta) context.getVisitedDetails( identityPair );
		}
		else
		{
			// The pair is marked before computing, so a nested reference back to the same pair
			// during deltaAttributes stops instead of recursing.
			context.setVisited( identityPair );

			// A null right-hand side always yields a delta, whatever fields this object holds.
			if (( o == null ))
			{
				delta =  new ClassTypeDelta();
				BooleanTypeDelta   nullDelta =  new BooleanTypeDelta();
				// Left FALSE and right TRUE record that this side exists and the other side is
				// null.
				nullDelta.setLeft( Boolean.FALSE );
				nullDelta.setRight( Boolean.TRUE );
				delta.setNullDelta( nullDelta );
			}
			else if ( !typeId().equals( o.typeId()) )
			{
				delta =  new ClassTypeDelta();
				StringTypeDelta    typeIdDelta =  new StringTypeDelta();
				typeIdDelta.setLeft( typeId() );
				typeIdDelta.setRight( o.typeId() );
				delta.setTypeIdDelta( typeIdDelta );
			}
			else
			{
				// The cast relies on the type id check above: an object reporting this TYPE_ID is
				// treated as a MatchedFlight.
				List<AttributeDelta>  attributeDeltaList =  deltaAttributes( (MatchedFlight) o, context );

				// A null list is read as "no attribute differed", and the method then returns null
				// rather than an empty delta.
				if ( attributeDeltaList !=  null )
				{
					delta =  new ClassTypeDelta();
					delta.setTypeId( typeId() );
					// The list is copied into an array of exactly its size because the delta
					// object takes an array.
					AttributeDelta[]  attributeDeltas =  new AttributeDelta[ attributeDeltaList.size() ];
					attributeDeltaList.toArray( attributeDeltas );
					delta.setAttributeDeltas( attributeDeltas );
				}
			}

			// Only a non-null delta is stored as the pair's details.
			if ( delta != null ) { context.setVisitedDetails( identityPair, delta ); }
		}

		return delta;                  
	}

	/**
	 * Chooses the comparison rule from a policy looked up by this class's type id: with no policy
	 * every attribute is compared with its engine's default algorithm; with a policy only the
	 * listed attributes are compared, each with the algorithm the policy gives for it.
	 */
	protected              List<AttributeDelta>  deltaAttributes( MatchedFlight that, DeltaContext context )
	{
		List<AttributeDelta> deltas =  null;

		// The key matches TYPE_ID, so a policy registered under that id governs this class.
		ClassDeltaPolicy    classPolicy =  (ClassDeltaPolicy) context.getPolicy( "flight_safa_MatchedFlight" );
		
		// No policy means all attributes are compared; for example, objects that differ only in
		// remark yield a list with one entry.
		if ( classPolicy ==  null )
		{
			deltas = AttributeEngine.add( deltas, Engine.instance._ifplId.delta( this._ifplId, that._ifplId, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftId.delta( this._aircraftId, that._aircraftId, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._adep.delta( this._adep, that._adep, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._ades.delta( this._ades, that._ades, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._alternateAerodromes.delta( this._alternateAerodromes, that._alternateAerodromes, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperator.delta( this._aircraftOperator, that._aircraftOperator, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperatorFromAircraftId.delta( this._aircraftOperatorFromAircraftId, that._aircraftOperatorFromAircraftId, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperatorFromOPR.delta( this._aircraftOperatorFromOPR, that._aircraftOperatorFromOPR, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftRegistration.delta( this._aircraftRegistration, that._aircraftRegistration, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._aircraftType.delta( this._aircraftType, that._aircraftType, context ));
			// The primitives are boxed for comparison, with null standing in for an unset field;
			// an eobdt set to 100 compared with an unset one is passed as (100, null).
			deltas = AttributeEngine.add( deltas, Engine.instance._eobdt.delta ( ( _eobdtNull ? null : Long.valueOf( this._eobdt )), (that._eobdtNull ? null : Long.valueOf( that._eobdt )), context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._totalEet.delta ( ( _totalEetNull ? null : Integer.valueOf( this._totalEet )), (that._totalEetNull ? null : Integer.valueOf( that._totalEet )), context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._eta.delta ( ( _etaNull ? null : Long.valueOf( this._eta )), (that._etaNull ? null : Long.valueOf( that._eta )), context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._typeOfFlight.delta( this._typeOfFlight, that._typeOfFlight, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._nasProfile.delta( this._nasProfile, that._nasProfile, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._alarms.delta( this._alarms, that._alarms, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._sts.delta( this._sts, that._sts, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._remark.delta( this._remark, that._remark, context ));
			deltas = AttributeEngine.add( deltas, Engine.instance._exemption.delta( this._exemption, that._exemption, context ));
		}
		else
		{
			// With a policy, an attribute not listed is skipped entirely; a policy naming only
			// adep and eta can produce at most two deltas, whatever else differs.
			if ( classPolicy.containsAttribute( Attributes.ifplId ))
			{
				// The algorithm is fetched per attribute, so each listed field can be compared
				// differently.
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.ifplId );
				deltas = AttributeEngine.add( deltas, Engine.instance._ifplId.delta( this._ifplId, that._ifplId, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftId ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftId );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftId.delta( this._aircraftId, that._aircraftId, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.adep ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.adep );
				deltas = AttributeEngine.add( deltas, Engine.instance._adep.delta( this._adep, that._adep, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.ades ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.ades );
				deltas = AttributeEngine.add( deltas, Engine.instance._ades.delta( this._ades, that._ades, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.alternateAerodromes ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.alternateAerodromes );
				deltas = AttributeEngine.add( deltas, Engine.instance._alternateAerodromes.delta( this._alternateAerodromes, that._alternateAerodromes, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftOperator ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftOperator );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperator.delta( this._aircraftOperator, that._aircraftOperator, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftOperatorFromAircraftId ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftOperatorFromAircraftId );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperatorFromAircraftId.delta( this._aircraftOperatorFromAircraftId, that._aircraftOperatorFromAircraftId, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftOperatorFromOPR ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftOperatorFromOPR );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftOperatorFromOPR.delta( this._aircraftOperatorFromOPR, that._aircraftOperatorFromOPR, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftRegistration ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftRegistration );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftRegistration.delta( this._aircraftRegistration, that._aircraftRegistration, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.aircraftType ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.aircraftType );
				deltas = AttributeEngine.add( deltas, Engine.instance._aircraftType.delta( this._aircraftType, that._aircraftType, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.eobdt ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.eobdt );
				// The same boxing rule as the no-policy branch applies, so an unset eobdt reaches
				// the engine as null here as well.
				deltas = AttributeEngine.add( deltas, Engine.instance._eobdt.delta ( ( _eobdtNull ? null : Long.valueOf( this._eobdt )), (that._eobdtNull ? null : Long.valueOf( that._eobdt )), algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.totalEet ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.totalEet );
				deltas = AttributeEngine.add( deltas, Engine.instance._totalEet.delta ( ( _totalEetNull ? null : Integer.valueOf( this._totalEet )), (that._totalEetNull ? null : Integer.valueOf( that._totalEet )), algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.eta ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.eta );
				deltas = AttributeEngine.add( deltas, Engine.instance._eta.delta ( ( _etaNull ? null : Long.valueOf( this._eta )), (that._etaNull ? null : Long.valueOf( that._eta )), algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.typeOfFlight ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.typeOfFlight );
				deltas = AttributeEngine.add( deltas, Engine.instance._typeOfFlight.delta( this._typeOfFlight, that._typeOfFlight, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.nasProfile ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.nasProfile );
				deltas = AttributeEngine.add( deltas, Engine.instance._nasProfile.delta( this._nasProfile, that._nasProfile, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.alarms ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.alarms );
				deltas = AttributeEngine.add( deltas, Engine.instance._alarms.delta( this._alarms, that._alarms, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.sts ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.sts );
				deltas = AttributeEngine.add( deltas, Engine.instance._sts.delta( this._sts, that._sts, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.remark ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.remark );
				deltas = AttributeEngine.add( deltas, Engine.instance._remark.delta( this._remark, that._remark, algorithm, context ));
			}
			if ( classPolicy.containsAttribute( Attributes.exemption ))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.exemption );
				deltas = AttributeEngine.add( deltas, Engine.instance._exemption.delta( this._exemption, that._exemption, algorithm, context ));
			}

		}

		return deltas;                  
	}

	/**
	 * One constant per attribute, in the same order as the fields; the policy branch of
	 * deltaAttributes looks attributes up by these constants, and each AttributeEngine is built
	 * with its constant.
	 */
	public static enum   Attributes
		implements Versioned 
	{
		ifplId,
	 	aircraftId,
	 	adep,
	 	ades,
	 	alternateAerodromes,
	 	aircraftOperator,
	 	aircraftOperatorFromAircraftId,
	 	aircraftOperatorFromOPR,
	 	aircraftRegistration,
	 	aircraftType,
	 	eobdt,
	 	totalEet,
	 	eta,
	 	typeOfFlight,
	 	nasProfile,
	 	alarms,
	 	sts,
	 	remark,
	 	exemption;
		
		/**
		 * Every attribute reports support for every version.
		 */
		public boolean isSupportedBy( NMVersion version )
		{
			// All MatchedFlight attributes are supported by all NMVersions.
			return true;
		}
	}

	/**
	 * Returns true for every version, which keeps the unsupported-version branch of validateClass
	 * from ever running for this class.
	 */
	public boolean isSupportedBy( NMVersion version )
	{
		// MatchedFlight is supported by all NMVersions.
		return true;
	}
	
	/**
	 * Holds one AttributeEngine per MatchedFlight field and is reached through the single static
	 * instance; every deepEquals, validate, deepCopy and delta call in the outer class goes
	 * through these engines.
	 */
	public static class  Engine
		extends  ClassEngine
	{
		/**
		 * Built for MatchedFlight.class with both boolean flags false, matching the constructor's
		 * isAbstract and isFinal parameters.
		 */
		public static final    Engine   instance =  new Engine( MatchedFlight.class, false, false  );

		/**
		 * Passes the class token through a raw cast to satisfy the superclass constructor.
		 */
		protected Engine( Class<?> type, boolean isAbstract, boolean isFinal )
		{
			super( (Class) type, isAbstract, isFinal );
		}

		/**
		 * The only place the attribute engine fields are assigned; until it has run they are null,
		 * and any outer method reaching Engine.instance._x would fail.
		 */
		@Override
		protected void  initialise()
		{
			// The superclass setup runs first, before any attribute engine is built.
			super.initialise();
			
			// A single set is shared by every attribute engine built below rather than one set per
			// attribute.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext>        affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			// Each attribute gets a default type engine plus two empty maps for context-specific
			// engines and presence rules, so in every validation context the default engine
			// applies.
			TypeEngine                           		 defaultEngine_ifplId =  new TypedefTypeEngine( IFPLIdEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_ifplId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_ifplId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// The attribute engine binds the Attributes constant, the default engine and the two
			// contextual maps; every attribute here passes true as the second argument.
			_ifplId = new AttributeEngine(Attributes.ifplId, true, defaultEngine_ifplId, contextualEngines_ifplId, contextualOptionality_ifplId, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftId =  new TypedefTypeEngine( AircraftId_DataTypeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftId = new AttributeEngine(Attributes.aircraftId, true, defaultEngine_aircraftId, contextualEngines_aircraftId, contextualOptionality_aircraftId, affectingContexts );
			
			TypeEngine                           		 defaultEngine_adep =  new TypedefTypeEngine( AerodromeICAOId_DataTypeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_adep =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_adep =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_adep = new AttributeEngine(Attributes.adep, true, defaultEngine_adep, contextualEngines_adep, contextualOptionality_adep, affectingContexts );
			
			TypeEngine                           		 defaultEngine_ades =  new TypedefTypeEngine( AerodromeICAOId_DataTypeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_ades =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_ades =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_ades = new AttributeEngine(Attributes.ades, true, defaultEngine_ades, contextualEngines_ades, contextualOptionality_ades, affectingContexts );
			
			// Array attributes wrap an element engine in an ArrayTypeEngine; here each element is
			// checked as an aerodrome id.
			TypeEngine                           		 defaultEngine_alternateAerodromes =  new ArrayTypeEngine( null, null, false, false, false, false, 
					                                                                                               new TypedefTypeEngine( AerodromeICAOId_DataTypeEngine.instance ));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_alternateAerodromes =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_alternateAerodromes =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_alternateAerodromes = new AttributeEngine(Attributes.alternateAerodromes, true, defaultEngine_alternateAerodromes, contextualEngines_alternateAerodromes, contextualOptionality_alternateAerodromes, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftOperator =  new TypedefTypeEngine( AircraftOperatorLongNameEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftOperator =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftOperator =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftOperator = new AttributeEngine(Attributes.aircraftOperator, true, defaultEngine_aircraftOperator, contextualEngines_aircraftOperator, contextualOptionality_aircraftOperator, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftOperatorFromAircraftId =  new TypedefTypeEngine( AircraftOperatorICAOIdEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftOperatorFromAircraftId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftOperatorFromAircraftId =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftOperatorFromAircraftId = new AttributeEngine(Attributes.aircraftOperatorFromAircraftId, true, defaultEngine_aircraftOperatorFromAircraftId, contextualEngines_aircraftOperatorFromAircraftId, contextualOptionality_aircraftOperatorFromAircraftId, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftOperatorFromOPR =  new TypedefTypeEngine( AircraftOperatorICAOIdEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftOperatorFromOPR =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftOperatorFromOPR =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftOperatorFromOPR = new AttributeEngine(Attributes.aircraftOperatorFromOPR, true, defaultEngine_aircraftOperatorFromOPR, contextualEngines_aircraftOperatorFromOPR, contextualOptionality_aircraftOperatorFromOPR, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftRegistration =  new TypedefTypeEngine( AircraftRegistrationEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftRegistration =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftRegistration =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftRegistration = new AttributeEngine(Attributes.aircraftRegistration, true, defaultEngine_aircraftRegistration, contextualEngines_aircraftRegistration, contextualOptionality_aircraftRegistration, affectingContexts );
			
			TypeEngine                           		 defaultEngine_aircraftType =  new TypedefTypeEngine( AircraftTypeICAOIdEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_aircraftType =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_aircraftType =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_aircraftType = new AttributeEngine(Attributes.aircraftType, true, defaultEngine_aircraftType, contextualEngines_aircraftType, contextualOptionality_aircraftType, affectingContexts );
			
			TypeEngine                           		 defaultEngine_eobdt =  new TypedefTypeEngine( DateTimeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_eobdt =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_eobdt =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_eobdt = new AttributeEngine(Attributes.eobdt, true, defaultEngine_eobdt, contextualEngines_eobdt, contextualOptionality_eobdt, affectingContexts );
			
			TypeEngine                           		 defaultEngine_totalEet =  new TypedefTypeEngine( TimeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_totalEet =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_totalEet =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_totalEet = new AttributeEngine(Attributes.totalEet, true, defaultEngine_totalEet, contextualEngines_totalEet, contextualOptionality_totalEet, affectingContexts );
			
			TypeEngine                           		 defaultEngine_eta =  new TypedefTypeEngine( DateTimeEngine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_eta =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_eta =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_eta = new AttributeEngine(Attributes.eta, true, defaultEngine_eta, contextualEngines_eta, contextualOptionality_eta, affectingContexts );
			
			// Enum attributes use an EnumTypeEngine around the enum's own engine.
			TypeEngine                           		 defaultEngine_typeOfFlight =  new EnumTypeEngine( TypeOfFlight.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_typeOfFlight =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_typeOfFlight =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_typeOfFlight = new AttributeEngine(Attributes.typeOfFlight, true, defaultEngine_typeOfFlight, contextualEngines_typeOfFlight, contextualOptionality_typeOfFlight, affectingContexts );
			
			TypeEngine                           		 defaultEngine_nasProfile =  new ArrayTypeEngine( null, null, false, false, false, false, 
					                                                                                              new TypedefTypeEngine( CountryICAOIdEngine.instance ) );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_nasProfile =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_nasProfile =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_nasProfile = new AttributeEngine(Attributes.nasProfile, true, defaultEngine_nasProfile, contextualEngines_nasProfile, contextualOptionality_nasProfile, affectingContexts );
			
			// Array of model objects: each element is handled by a ClassTypeEngine on
			// MatchingAlarmReference's engine, so nested alarms are compared, copied and validated
			// with their own class rules.
			TypeEngine                           		 defaultEngine_alarms =  new ArrayTypeEngine( null, null, false, false, false, false, 
					                                                                                           new ClassTypeEngine( MatchingAlarmReference.Engine.instance ));
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_alarms =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_alarms =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_alarms = new AttributeEngine(Attributes.alarms, true, defaultEngine_alarms, contextualEngines_alarms, contextualOptionality_alarms, affectingContexts );
			
			TypeEngine                           		 defaultEngine_sts =  new ArrayTypeEngine( null, null, false, false, false, false, 
					                                                                                       new EnumTypeEngine( STSType.Engine.instance ) );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_sts =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_sts =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_sts = new AttributeEngine(Attributes.sts, true, defaultEngine_sts, contextualEngines_sts, contextualOptionality_sts, affectingContexts );

			// Remark is the only attribute built on a bare StringTypeEngine with IEM as its model
			// type instead of a domain typedef.
			TypeEngine                           		 defaultEngine_remark =  new StringTypeEngine( ExchangeModelType.IEM, null, null, false, false, null, null );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_remark =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_remark =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_remark = new AttributeEngine(Attributes.remark, true, defaultEngine_remark, contextualEngines_remark, contextualOptionality_remark, affectingContexts );

			// The exemption field is a single nested object, so it gets a ClassTypeEngine without
			// an array wrapper.
			TypeEngine                           		 defaultEngine_exemption =  new ClassTypeEngine( ExemptionReason.Engine.instance );
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>           contextualEngines_exemption =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>    contextualOptionality_exemption =  new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_exemption = new AttributeEngine(Attributes.exemption, true, defaultEngine_exemption, contextualEngines_exemption, contextualOptionality_exemption, affectingContexts );
			
		}

		/**
		 * Public, non-final fields read directly by the outer class; one per attribute, named to
		 * match the fields they govern.
		 */
		public AttributeEngine<Attributes>   _ifplId;
		public AttributeEngine<Attributes>   _aircraftId;
		public AttributeEngine<Attributes>   _adep;
		public AttributeEngine<Attributes>   _ades;
		public AttributeEngine<Attributes>   _alternateAerodromes;
		public AttributeEngine<Attributes>   _aircraftOperator;
		public AttributeEngine<Attributes>   _aircraftOperatorFromAircraftId;
		public AttributeEngine<Attributes>   _aircraftOperatorFromOPR;
		public AttributeEngine<Attributes>   _aircraftRegistration;
		public AttributeEngine<Attributes>   _aircraftType;
		public AttributeEngine<Attributes>   _eobdt;
		public AttributeEngine<Attributes>   _totalEet;
		public AttributeEngine<Attributes>   _eta;
		public AttributeEngine<Attributes>   _typeOfFlight;
		public AttributeEngine<Attributes>   _nasProfile;
		public AttributeEngine<Attributes>   _alarms;
		public AttributeEngine<Attributes>   _sts;
		public AttributeEngine<Attributes>   _remark;
		public AttributeEngine<Attributes>   _exemption;
		
		/**
		 * Returns an empty MatchedFlight with every object field null and all three primitives
		 * flagged unset.
		 */
		@Override
		public MatchedFlight  create()
		{
			return new MatchedFlight();
		}
	}
	
	
	
}
