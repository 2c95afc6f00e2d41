/*
 * Opticon holds two array attributes, configurable airspace ids and configuration choice lists,
 * and passes equality, copying, validation and delta work to the matching attribute engines in the
 * singleton Engine. Validation and delta computation record each visited object, or each visited
 * pair of objects, in the context they are given, so a repeated reference reuses the stored result
 * instead of being processed again. Overloads that take no context build an IEM context, and
 * overloads that take no version use CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Opticon data block: the configurable airspace ids and their configuration choice lists.
 */

public class Opticon implements ModelClass
{
	/**
	 * Identification of serial version.
	 */
	private static final long serialVersionUID = 1L;

	public static final String TYPE_ID = "_atfcm_Opticon";

	private String[] _configurableAirspaces;
	private ConfigChoiceList[] _configs;

	public String typeId()  { return this.TYPE_ID; }

	/**
	 * The object itself serves as its delta identity, so deltas key on the instance rather than on
	 * any attribute value.
	 */
	public Object deltaId() { return this; }

  /**
   * The invoker class is ignored; every caller gets the same type id.
   */
  public String typeId(Class<?> invokerClass) { return this.typeId(); }
	
	public Opticon ()
	{
	}

	/**
	 * The array reference is stored as given, so later changes to the caller's array show through
	 * this object.
	 */
	public void setConfigurableAirspaces(String[] value)
	{
	  _configurableAirspaces = value;
	}

	public String[] getConfigurableAirspaces()
	{
	  return _configurableAirspaces;
	}

	/**
	 * The array reference is stored as given, as with the airspace ids.
	 */
	public void setConfigs(ConfigChoiceList[] value)
	{
	  _configs = value;
	}

	public ConfigChoiceList[] getConfigs()
	{
	  return _configs;
	}

	@Override
  public int hashCode()
	{
		// Every instance hashes to 0, which keeps equal objects with equal codes whatever
		// deepEquals decides.
		int code = 0;
    return code;
  }

  @Override
	public final boolean equals(Object o)
  {
  	// A null argument fails instanceof and so yields false.
  	if (o instanceof ComplexModelObject)
  	{
  		return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
  	}
  	else
  	{
  		return false;
  	}
  }

	/**
	 * Default version, 24.0.0, used by the validate overloads that take no version.
	 */
	private static final NMVersion CURRENT_VERSION =  NMVersion.getNMVersion(new int[]{24,0,0});

	public final ClassTypeValidationError validate(String role)
  {
  	return this.validate(role, CURRENT_VERSION);
  }

	public final ClassTypeValidationError validate(String role, NMVersion version)
  {
  	return this.validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

	public ClassTypeValidationError validate(ValidateContext context)
	{
		return this.validate(context, CURRENT_VERSION);
	}
	
	public final ClassTypeDelta delta(ModelObject o)
  {
  	return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

	public Opticon copy()
  {
  	return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
  {
		// Identity short-circuits; otherwise both attributes must match through their engines, and
		// a non-Opticon argument stays unequal.
		boolean equals = (this==o);
    if (!equals && o instanceof Opticon)
    {
    	Opticon that = (Opticon)o;
      equals =
      	Opticon.Engine.instance._configurableAirspaces.deepEquals(this._configurableAirspaces, that._configurableAirspaces, context) &&
      	Opticon.Engine.instance._configs.deepEquals(this._configs, that._configs, context);
    }
    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
  {
  	ClassTypeValidationError error = null;
  	// A repeated visit returns the stored result rather than validating again.
  	if (context.wasVisited(this))
  	{
  		error = (ClassTypeValidationError)context.getVisitedDetails(this);
  	}
  	else
  	{
  		// Marked visited before validating, so a reference cycle back to this object does not
  		// recurse without end.
  		context.setVisited(this);
  		error = validateClass(context, version);
  		context.setVisitedDetails(this, error);
  	}
  	return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
  {
  	ClassTypeValidationError error = null;

    // Validate class version
  	if (!this.isSupportedBy(version))
  	{
  		error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
  	}


    // Validate attributes
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

    // No element-level or contextual validation errors are produced at class level, so both are
    // passed as null to the combining step.
    String[] emElementErrorsStr = null;

    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    // Combine errors
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
  {
  	List<AttributeValidationError> errors = null;
		// The list starts as null and AttributeEngine.add folds in each attribute's result,
		// airspaces first, then configs.
		errors = AttributeEngine.add(errors, Engine.instance._configurableAirspaces.validate(_configurableAirspaces, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._configs.validate(_configs, context, version));
  	return errors;
  }

  public Opticon deepCopy(CopyContext context)
  {
		// A fresh instance is filled by deepCopyAttributes, which copies each array through its
		// attribute engine.
		Opticon copy = new Opticon();
		deepCopyAttributes(copy, context);
		return copy;
  }

	protected void deepCopyAttributes(Opticon copy, CopyContext context)
  {
		copy._configurableAirspaces = (String[])Engine.instance._configurableAirspaces.deepCopy(_configurableAirspaces, context);
		copy._configs = (ConfigChoiceList[])Engine.instance._configs.deepCopy(_configs, context);
  }

  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
  	ClassTypeDelta delta = null;

		// The visited key is the pair (this, o), so the same object compared against different
		// partners gets separate results.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
  	{
  		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
  	}
  	else
  	{
  		context.setVisited(identityPair);

      // A null partner is recorded as a null delta with left FALSE and right TRUE, meaning this
      // side is present and the other is null.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!this.typeId().equals(o.typeId()))
      {
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(this.typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The type ids match, so o is treated as an Opticon here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((Opticon)o, context);

        // Add delta
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(this.typeId());

          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

  		// Only a non-null delta is stored as visit details; a pair with no differences keeps just
  		// its visited mark.
  		if (delta != null)
  		{
  			context.setVisitedDetails(identityPair, delta);
  		}
  	}

  	return delta;
  }

	protected List<AttributeDelta> deltaAttributes(Opticon that, DeltaContext context)
  {
  	List<AttributeDelta> deltas = null;

		// The policy is looked up by this class's type id.
		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

		// With no policy, both attributes are compared using each engine's default algorithm.
		if (classPolicy == null)
		{
			deltas = AttributeEngine.add(deltas, Opticon.Engine.instance._configurableAirspaces.delta(this._configurableAirspaces, that._configurableAirspaces, context));
			deltas = AttributeEngine.add(deltas, Opticon.Engine.instance._configs.delta(this._configs, that._configs, context));
		}
		else
		{
			// With a policy, only the attributes it lists are compared, each with the algorithm
			// the policy gives for it; unlisted attributes produce no delta.
			if (classPolicy.containsAttribute(Attributes.configurableAirspaces))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configurableAirspaces);
				deltas = AttributeEngine.add(deltas, Opticon.Engine.instance._configurableAirspaces.delta(this._configurableAirspaces, that._configurableAirspaces, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.configs))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.configs);
				deltas = AttributeEngine.add(deltas, Opticon.Engine.instance._configs.delta(this._configs, that._configs, algorithm, context));
			}
		}

  	return deltas;
  }

	
  /**
   * The constants name the attributes in delta policies and attribute engines.
   */
  public enum Attributes implements Versioned
  {
		configurableAirspaces, configs;

		/**
		 * Every attribute is supported by every version.
		 */
		public boolean isSupportedBy(NMVersion version) { return true; }
  }

	/**
	 * The class is supported by every version, so validateClass records no unsupported-version
	 * error for it.
	 */
	public boolean isSupportedBy(NMVersion version) { return true; }

	
  public static class Engine extends ClassEngine
	{
		/**
		 * One shared engine built at class load; the attribute engines are set up in initialise.
		 */
		public static final Engine instance = new Engine(Opticon.class, false, false);

		public AttributeEngine<Attributes> _configurableAirspaces;
		public AttributeEngine<Attributes> _configs;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }

		protected void initialise()
		{
			super.initialise();

      // The same affecting-contexts set is passed to both attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      {
				// Airspace ids are an array whose elements are checked through the AirspaceId
				// typedef engine.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(AirspaceIdEngine.instance));
				// No context-specific engines or optionality are registered, so only the default
				// engine applies.
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_configurableAirspaces =  new AttributeEngine<Attributes>(Attributes.configurableAirspaces, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}

      {
				// Configs are an array whose elements are ConfigChoiceList objects handled through
				// that class's own engine.
				TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ConfigChoiceList.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
				_configs =  new AttributeEngine<Attributes>(Attributes.configs, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			}
		}

    /**
     * Returns an empty instance with both arrays null.
     */
    public Opticon create()
    {
    	return new Opticon();
    }
  }

	
}
